/*
 * Builds the settings screen: the login or logout button and the change-password row follow the
 * session stored in UserPreferences, and onClick dispatches taps on each row. Logout clears the
 * stored session fields and sends the user to LoginActivity; the other rows open about, contact,
 * change-password and a service web page, or clear the app cache.
 */
package com.welbebex.android.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.util.JPushUtil;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.CacheUtil;
import com.welbebex.lib.module.user.bean.UserGetUserInfo;
import com.welbebex.lib.module.user.util.UserPreferences;

/**
 * 设置
 */
public class SettingActivity extends ApActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private View contactUsView;
    private View serviceView;
    private View aboutView;
    private Button logoutButton;
    private View updatePwdView;
    private Button loginButton;
    private TextView clearCacheView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_activity);
        initViews();
        updateLoginButtons();
    }

    private void initViews() {
        backButton = (RelativeLayout)findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        updatePwdView = findViewById(R.id.updatePwdView);

        // The change-password row needs both the password-registered flag, which LoginActivity
        // sets on password login, and a logged-in user.
        if (UserPreferences.getInstance(this.hostContext).isResigerUser() && ActivityNavigator.isUserLoggedIn(this.hostContext)) {
            updatePwdView.setVisibility(View.VISIBLE);
        } else {
            updatePwdView.setVisibility(View.GONE);
        }
        serviceView = findViewById(R.id.serviceView);
        contactUsView = findViewById(R.id.contactUsView);
        aboutView = findViewById(R.id.aboutView);
        clearCacheView = (TextView)findViewById(R.id.clearCacheView);
        logoutButton = (Button)findViewById(R.id.logoutView);
        loginButton = (Button)findViewById(R.id.loginView);

        updatePwdView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
    }

    private void updateLoginButtons() {
        // Returns early if the views or context are not there yet, since the event handler can
        // also call this.
        if (this.logoutButton == null || this.hostContext == null) {
            return;
        }
        // A stored sid longer than 40 characters counts as a session and shows logout; a shorter
        // or empty sid shows login. Exactly one of the two buttons is visible.
        if (UserPreferences.getInstance(this.hostContext).getSid().length() > 40) {
            this.logoutButton.setVisibility(View.VISIBLE);
            this.loginButton.setVisibility(View.GONE);
        } else {
            this.logoutButton.setVisibility(View.GONE);
            this.loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the buttons after a successful user-info event; a failure leaves them as they are.
     */
    public void onEvent(UserGetUserInfo event) {
        if (event.errCode == 0) {
            updateLoginButtons();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.aboutView:
                Intent intent = new Intent(SettingActivity.this.hostContext, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.contactUsView:
                Intent contactUsIntent = new Intent(SettingActivity.this.hostContext, UserContactUsActivity.class);
                startActivity(contactUsIntent);
                break;
            case R.id.logoutView:
                // Logout blanks sid, nickname and cash type and resets rebate; the empty sid then
                // fails the length test in updateLoginButtons. The push alias is refreshed and
                // this screen closes.
                UserPreferences.getInstance(SettingActivity.this.hostContext).setSid("");
                UserPreferences.getInstance(SettingActivity.this.hostContext).setNickName("");
                UserPreferences.getInstance(SettingActivity.this.hostContext).setCashType("");
                UserPreferences.getInstance(SettingActivity.this.hostContext).setRebate(false);
                startActivity(new Intent(this, LoginActivity.class));
                JPushUtil.getInstance(getApplicationContext()).retryAlias(true, false);
                finish();
                break;
            case R.id.updatePwdView:
                Intent pwdIntent = new Intent(SettingActivity.this.hostContext, ChangePasswordActivity.class);
                pwdIntent.putExtra("TITLE_EXTRA", getString(R.string.update_password));
                startActivity(pwdIntent);
                break;
            case R.id.serviceView:
                Intent serviceIntent = new Intent(SettingActivity.this.hostContext, WebActivity.class);
                serviceIntent.putExtra("url", "http://m.company.example/service2.html?appJson={type:600}");
                serviceIntent.putExtra("EXTRA_TITLE", getString(R.string.user_setting_service));
                startActivity(serviceIntent);
                break;
            case R.id.clearCacheView:
                try {
                    // The size is read before clearing so the toast reports how much was freed; if
                    // either call throws, the trace is printed and no toast appears.
                    String dir = CacheUtil.getDirSize(getApplicationContext().getCacheDir());
                    CacheUtil.clearCache(getApplicationContext());
                    ToastUtil.show(this, String.format(getString(R.string.user_setting_clearup_cache), dir));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.loginView:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
