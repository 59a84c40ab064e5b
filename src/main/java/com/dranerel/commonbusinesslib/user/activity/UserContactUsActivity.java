/*
 * Presents contact options and handles every tap in one onClick that tells rows apart by comparing
 * the tapped view with the stored layouts. onCreate finds the views, makes this activity their
 * listener, creates the IWXAPI client and reads two intent extras that set the chat label and the
 * suggestion row's visibility. The call row confirms, asks for CALL_PHONE when needed and dials
 * the shown number. The chat row confirms, checks the app through checkWxInstalled, copies wxId
 * and launches that app, and the remaining rows copy fixed text to the clipboard and toast.
 */
package com.dranerel.commonbusinesslib.user.activity;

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

import com.dranerel.commonbusinesslib.AppResources;
import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description:联系我们界面
 */
public class UserContactUsActivity extends ApActivity implements View.OnClickListener {

    // 联系方式控件
    private RelativeLayout  wxLayout;
    private RelativeLayout  qqLayout;
    private LinearLayout callLayout;
    private RelativeLayout backLayout;

    private TextView phoneText;
    private TextView wxText;
    /**
     * Copied to the clipboard before the chat app is launched; onCreate replaces this initial
     * value with the app_name string on every path.
     */
    private String wxId = "servicewx";
    private String qqNumber = "800000000";

    private IWXAPI wxApi;
    private String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Holds the result of the latest checkWxInstalled call and stays false until that method first
     * runs.
     */
    private boolean wxInstalled;
    private LinearLayout emailLayout;
    private RelativeLayout suggestLayout;
    private String fromDistValue;

    /**
     * Serves both as the extra's name and as the value compared against it, so the inner check in
     * onCreate is true only when the extra holds the text isFromDist.
     */
    private String fromDistKey = "isFromDist";


    /**
     * The suggestion row is hidden only when this extra equals its own key text; any other value
     * shows it, and with no extra the layout's visibility stays.
     */
    private static final String fromServiceKey = "IS_FROM_SERVICE";

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.user_contact_activity_new);
        callLayout = (LinearLayout) findViewById(AppResources.IdRes.contactUscallView);
        backLayout = (RelativeLayout)findViewById(AppResources.IdRes.backBtn);
        wxLayout = (RelativeLayout) findViewById(AppResources.IdRes.contactUsWxView);
        qqLayout = (RelativeLayout) findViewById(AppResources.IdRes.contactUsQQView);
        wxText = (TextView) findViewById(AppResources.IdRes.contactUsWxTV);
        emailLayout = (LinearLayout) findViewById(AppResources.IdRes.emailLL);
        suggestLayout = (RelativeLayout) findViewById(AppResources.IdRes.suggestLL);
        backLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        phoneText = (TextView) findViewById(AppResources.IdRes.contactUsContent3TV);
        phoneText.getPaint().setFakeBoldText(true);

        wxApi = WXAPIFactory.createWXAPI(this, wxAppId,false);
        // Both branches and the no-extra path write the same app_name string to the label and to
        // wxId, so fromDistValue does not change what is shown.
        if (getIntent().hasExtra(fromDistKey)) {
            fromDistValue = getIntent().getStringExtra(fromDistKey);
            if (fromDistKey.equals(fromDistValue)) {
                wxText.setText(getString(AppResources.StringRes.app_name));
                wxId = getString(AppResources.StringRes.app_name);
            }else {
                wxText.setText(getString(AppResources.StringRes.app_name));
                wxId = getString(AppResources.StringRes.app_name);
            }
        }else {
            wxText.setText(getString(AppResources.StringRes.app_name));
            wxId = getString(AppResources.StringRes.app_name);
        }

        if(getIntent().hasExtra(fromServiceKey)){
            if("IS_FROM_SERVICE".equals(getIntent().getStringExtra(fromServiceKey))){
                suggestLayout.setVisibility(View.GONE);
            }else{
                suggestLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Views are matched by reference with the fields set in onCreate; a view not among them
        // falls through every branch and nothing happens.
        if (v == callLayout) {
            // The number is taken from the text already shown in contactUsContent3TV and trimmed,
            // so an empty or whitespace-only label gives a toast and no dialog.
            final String phonenum = phoneText.getText().toString().trim();
            if (phonenum.isEmpty() || "".equals(phonenum)) {
                ToastUtils.show(activityContext, getString(AppResources.StringRes.user_contact_us_null_phonenum));
                return;
            }
            new AlertDialog.Builder(this).setMessage(getString(AppResources.StringRes.user_contact_us_call) + " " + phonenum)
                    .setPositiveButton(getString(AppResources.StringRes.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // From API 23, when CALL_PHONE is not yet granted, the permission is
                            // requested with request code 0 and this tap places no call; earlier
                            // versions go straight to the dial intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && UserContactUsActivity.this.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                                UserContactUsActivity.this.requestPermissions(
                                        new String[] {android.Manifest.permission.CALL_PHONE}, 0);
                                return;
                            }
                            // ACTION_CALL with a tel: URI starts the call directly, so the confirm
                            // dialog above is the only step before dialing.
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + phonenum));
                            startActivity(phoneIntent);
                        }
                    }).setNegativeButton(getString(AppResources.StringRes.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();

        } else if (v == backLayout) {
            finish();
        } else if (v == wxLayout) {
            new AlertDialog.Builder(this).setMessage(getString(AppResources.StringRes.user_contact_us_wx_title))
                    .setPositiveButton(getString(AppResources.StringRes.user_contact_us_wx_go), new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is copied or launched when the check fails; checkWxInstalled
                            // has already shown its toast.
                            if (checkWxInstalled(activityContext, wxApi)) {
                                ClipboardManager cmb = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // wxId is on the clipboard by the time the chat app opens;
                                // android.content.ClipboardManager needs API 11, which the
                                // @TargetApi annotation covers.
                                cmb.setText(wxId.trim());
                                Intent intent = new Intent();
                                // An explicit package and activity name launch that app's main
                                // screen directly, and FLAG_ACTIVITY_NEW_TASK starts it in its own
                                // task.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivityForResult(intent, 0);
                            }
                        }
                    }).setNegativeButton(getString(AppResources.StringRes.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();


        }else if (v == qqLayout) {
            ClipboardManager cmb = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(qqNumber.trim());
            ToastUtils.show(activityContext, getString(AppResources.StringRes.user_contact_us_qq_no_install));

        }else if (v == emailLayout) {
            // The email and suggestion rows follow the same pattern as qqLayout, each with its own
            // fixed text and toast string.
            ClipboardManager cmb = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("service@contact.example".trim());
            ToastUtils.show(activityContext, getString(AppResources.StringRes.user_contact_us_email));
        }else if (v == suggestLayout) {
            ClipboardManager cmb = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("feedback@contact.example".trim());
            ToastUtils.show(activityContext, getString(AppResources.StringRes.user_contact_us_suggest));
        }
    }

    /**
     * Returns true only when the client reports the app installed and its supported API level is
     * at least MIN_SDK_INT; otherwise it shows the wx_no_install toast and stores false in
     * wxInstalled.
     */
    private boolean checkWxInstalled(Context context, IWXAPI wxApi) {
        wxInstalled = wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
        if (!wxInstalled) {
            ToastUtils.show(activityContext, getString(AppResources.StringRes.user_contact_us_wx_no_install));
        }
        return wxInstalled;
    }
}
