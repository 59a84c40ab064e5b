/*
 * Shows contact options and acts on each tap: call asks for confirmation and dials, WeChat copies
 * the account and opens the WeChat app, and QQ and email copy their value to the clipboard with a
 * toast. The WeChat API object is created in onCreate and passed to checkWxInstalled, which stores
 * its result in wxAvailable. Whatever the isFromDist extra holds, the WeChat label and the copied
 * account are both set to the app name.
 */
package com.welbebex.android.module.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 联系我们
 */
public class UserContactUsActivity extends ApActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private LinearLayout callLayout, emailLayout;
    private RelativeLayout wxLayout, qqLayout;
    private TextView wxTextView;
    /**
     * Starting values; onCreate replaces wxAccount with the app name string on every path.
     */
    private String wxAccount = "contact_account";
    private String qqAccount = "100000000";
    /**
     * App id passed to WXAPIFactory.createWXAPI, whose false argument turns off signature
     * checking.
     */
    private String wxAppId = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;
    /**
     * Result of the most recent checkWxInstalled call.
     */
    private boolean wxAvailable;
    private String fromExtraKey = "isFromDist";
    private String fromExtra;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_contact_activity);

        callLayout = (LinearLayout)findViewById(R.id.contactUscallView);
        backButton = (RelativeLayout)findViewById(R.id.backBtn);
        wxLayout = (RelativeLayout)findViewById(R.id.contactUsWxView);
        qqLayout = (RelativeLayout)findViewById(R.id.contactUsQQView);
        wxTextView = (TextView)findViewById(R.id.contactUsWxTV);
        emailLayout = (LinearLayout)findViewById(R.id.emailLL);

        backButton.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);

        // 设置加粗
        TextView contactUsContent3TV = (TextView)findViewById(R.id.contactUsContent3TV);
        // Fake bold is drawn by the paint rather than by a bold typeface.
        contactUsContent3TV.getPaint().setFakeBoldText(true);

        // 创建微信API实例
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
        if (getIntent().hasExtra(fromExtraKey)) {
            // 如果是代销字符串
            fromExtra = getIntent().getStringExtra(fromExtraKey);
            if (fromExtraKey.equals(fromExtra)) {
                wxTextView.setText(getString(R.string.app_name));
                wxAccount = getString(R.string.app_name);
            } else {
                wxTextView.setText(getString(R.string.app_name));
                wxAccount = getString(R.string.app_name);
            }
        } else {
            wxTextView.setText(getString(R.string.app_name));
            wxAccount = getString(R.string.app_name);
        }
    }

    /**
     * ClipboardManager from android.content needs API 11, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        if (v == callLayout) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.user_contact_us_call) + " 4000000000")
                .setPositiveButton(getString(R.string.text_confirm), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From Android 6.0 CALL_PHONE is a runtime permission: without it the
                        // method requests it and returns, so no call is placed on this tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && UserContactUsActivity.this.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            UserContactUsActivity.this.requestPermissions(
                                new String[] {android.Manifest.permission.CALL_PHONE}, 0);
                            return;
                        }
                        // ACTION_CALL dials at once rather than opening the dialer, which is why
                        // the permission is checked first.
                        Intent phoneIntent =
                            new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
                        startActivity(phoneIntent);
                    }

                })
                .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
        } else if (v == backButton) {
            finish();
        } else if (v == wxLayout) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.user_contact_us_wx_title))
                .setPositiveButton(getString(R.string.user_contact_us_wx_go), new android.content.DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is copied or launched unless WeChat is installed and new enough;
                        // checkWxInstalled shows its own toast otherwise.
                        if (checkWxInstalled(hostContext, wxApi)) {
                            ClipboardManager cmb = (ClipboardManager)hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copying before the launch leaves the account on the clipboard once
                            // WeChat is in front.
                            cmb.setText(wxAccount.trim());

                            Intent intent = new Intent();
                            // Launches WeChat's launcher activity explicitly by package and class
                            // name, and NEW_TASK starts it in its own task.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(android.content.Intent.ACTION_MAIN);
                            intent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivityForResult(intent, 0);
                        }
                    }

                })
                .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
        } else if (v == qqLayout) {
            // No app is opened for QQ; only the number is copied and the toast shown.
            ClipboardManager cmb = (ClipboardManager)hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(qqAccount.trim());
            ToastUtil.show(hostContext, getString(R.string.user_contact_us_qq_no_install));
        } else if (v == emailLayout) {
            ClipboardManager cmb = (ClipboardManager)hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("customer@company.example".trim());
            ToastUtil.show(hostContext, getString(R.string.user_contact_us_email));
        }
    }

    private boolean checkWxInstalled(Context context, IWXAPI api) {
        // Both conditions must hold: the app is installed and its supported API level reaches the
        // SDK's MIN_SDK_INT; otherwise a toast explains and false is returned.
        wxAvailable = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
        if (!wxAvailable) {
            ToastUtil.show(hostContext, getString(R.string.user_contact_us_wx_no_install));
        }
        return wxAvailable;
    }

}
