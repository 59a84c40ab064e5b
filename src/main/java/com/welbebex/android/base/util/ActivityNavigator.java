/*
 * Builds the confirm/cancel alert dialogs that offer login or copy text to the clipboard, and
 * turns an ActivityInfo into the matching screen launch. All three dialogs use the same notify
 * title and the same confirm and cancel strings. Only the positive button does any work; cancel
 * just dismisses. openActivityTarget reads bean.acttype to choose between a search results screen,
 * a product detail screen or a web page. isUserLoggedIn decides login state from the stored sid
 * alone.
 */
package com.welbebex.android.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.welbebex.android.R;
import com.welbebex.android.module.user.activity.WebActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.product.bean.ActivityInfo;
import com.welbebex.lib.module.user.util.UserPreferences;

/**
 * 登录提示、复制到剪贴板的对话框及活动跳转
 */
public class ActivityNavigator {


    /**
     * 点击时弹框告知
     */
    public static void showLoginDialog(final Activity activity) {
        // Confirm opens LoginActivity with ENTER_FLAG set to ENTER_FROM_NORMAL. That value
        // separates this entry from the ENTER_FROM_COUNT entry used by showLoginDialogForResult.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.text_notify);
        dialog.setMessage(R.string.login_or_not);
        dialog.setPositiveButton(R.string.text_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("ENTER_FLAG", "ENTER_FROM_NORMAL");
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton(R.string.text_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 显示请求用户登录的对话框
     *
     * @param isForResult 是否要求有返回值
     */
    public static void showLoginDialogForResult(final Activity activity, final boolean isForResult) {
        // Builds the same dialog as showLoginDialog, but confirm tags the login intent with
        // ENTER_FROM_COUNT and can start it for a result.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.text_notify);
        dialog.setMessage(R.string.login_or_not);
        dialog.setPositiveButton(R.string.text_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent login = new Intent();
                        login.putExtra("ENTER_FLAG", "ENTER_FROM_COUNT");
                        login.setClass(activity, LoginActivity.class);
                        // With isForResult true, the calling activity gets onActivityResult with
                        // request code 0 when LoginActivity finishes. Otherwise no result comes
                        // back.
                        if (isForResult) {
                            activity.startActivityForResult(login, 0);
                        } else {
                            activity.startActivity(login);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton(R.string.text_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * @param text 需要复制的文本
     */
    public static void showCopyToClipboardDialog(final Activity activity, final String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.text_notify);
        dialog.setMessage(R.string.is_copy_to_clipboard);
        dialog.setPositiveButton(R.string.text_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The test is strictly greater, so API 11 itself takes the else branch.
                        // API 12 and up use the android.content ClipboardManager, and anything
                        // lower uses the older android.text one.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

                            ClipboardManager c = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(text);
                        } else {
                            android.text.ClipboardManager c = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(text);

                        }
                    }
                });
        dialog.setNegativeButton(R.string.text_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Opens the screen an activity entry points to. A null bean, or an acttype other than "0", "1"
     * or "2", starts nothing.
     */
    public static void openActivityTarget(Context context, ActivityInfo bean) {
        //判断打开方式
        if (bean != null) {
            // Any exception thrown while reading the bean or starting an activity is caught and
            // dropped, so a malformed bean opens no screen and the caller is not told.
            try {
                if (bean.acttype.equals("0")) {
                    //关联品牌
                    Intent intent = new Intent();
                    // Brand case: the search results screen gets the activity id, and title2 is
                    // passed as its category name.
                    intent.putExtra("EXTRA_ACT_ID", bean.actid);
                    intent.putExtra("EXTRA_CATE_NAME", bean.title2);
                    intent.setClass(context, ProductSearchResultActivity.class);
                    context.startActivity(intent);
                } else if (bean.acttype.equals("1")) {
                    //1.关联商品
                    Intent intent = new Intent();
                    String actlink = bean.actlink;
                    // ValidateUtil.extractId picks the case. A non-empty id found in actlink opens
                    // the product page. An empty or null result falls through to showing actlink
                    // itself in WebActivity.
                    String pId = ValidateUtil.extractId(actlink);
                    if (!TextUtils.isEmpty(pId)) {
                        intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, pId);
                        intent.setClass(context, ProductDetailActivity.class);
                        context.startActivity(intent);

                    } else {
                        //链接其他
                        intent.putExtra("url", actlink);
                        // title2 becomes the web page title; it is the same field the brand case
                        // passes as a category name.
                        intent.putExtra("EXTRA_TITLE", bean.title2);  //标题
                        intent.setClass(context, WebActivity.class);
                        context.startActivity(intent);
                    }
                } else if (bean.acttype.equals("2")) {
                    //多商品
                    Intent intent = new Intent();
                    // Line breaks are removed from plist before it is passed as the product id.
                    intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, bean.plist.replace("\n", ""));
                    intent.setClass(context, ProductDetailActivity.class);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }

        }
    }


    /**
     * Login state is judged only by the stored sid. A sid of 40 or more characters counts as
     * logged in, and anything shorter, including an empty one, does not. Nothing is checked with a
     * server.
     */
    public static boolean isUserLoggedIn(Context context) {
        return UserPreferences.getInstance(context).getSid().length() >= 40 ? true : false;
    }
}
