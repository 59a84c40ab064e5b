/*
 * Runs the login screen: a two-page PullToNextLayout holds a head page and a password page, and
 * results come back as EventBus events to the onEvent methods. A password login runs startLogin,
 * then an account-exists check, then UserApi.login, then onEvent(UserLogin). A WeChat login runs
 * startWechatLogin, then onEvent(WechatLogin) with the auth code, then onEvent(GetAccessToken).
 * Both successful paths store the sid in UserPreferences, refresh the push alias and leave
 * according to enterFlag, while isBackToFirstPage decides whether back steps to the first page or
 * leaves the screen.
 */
package com.welbebex.android.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.welbebex.android.MainActivity;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.JPushUtil;
import com.welbebex.android.base.helper.LoginWxManager;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.nextlayout.PullToNextLayout;
import com.welbebex.android.base.widget.nextlayout.adapter.NextLayoutAdapter;
import com.welbebex.android.base.widget.nextlayout.page.NextLayoutPage;
import com.welbebex.android.module.user.page.WelbebexLoginPage;
import com.welbebex.android.module.user.page.LoginHeadPage;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserIsExist;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.module.wechat.bean.GetAccessToken;
import com.welbebex.lib.module.wechat.bean.WechatLogin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends ApActivity implements View.OnClickListener {
    private View backButton;
    private PullToNextLayout loginLayout;
    /**
     * Page order fixes the positions: 0 is loginHeadPage, 1 is welbebexLoginPage. The back handling
     * in onClick and onKeyDown relies on position 1 being the password page.
     */
    private List<NextLayoutPage> pages = new ArrayList<NextLayoutPage>();
    private WelbebexLoginPage welbebexLoginPage;
    private LoginHeadPage loginHeadPage;
    private NextLayoutAdapter layoutAdapter;
    /**
     * Set once back has moved from page 1 to page 0; while it is true, the next back press leaves
     * the activity. Only resetBackState clears it.
     */
    private boolean isBackToFirstPage = false;// 是否已经回到了第一页了
    /**
     * Credentials held between startLogin and the UserIsExist reply, which carries none, so the
     * login call reads them from here.
     */
    private String pendingUserName;
    private String pendingPassword;
    private LoginWxManager loginWxManager;
    /**
     * Values for the ENTER_FLAG extra: NORMAL opens MainActivity after login, COUNT returns
     * RESULT_OK to the caller.
     */
    public static final String ENTER_FROM_NORMAL = "ENTER_FROM_NORMAL";
    public static final String ENTER_FROM_COUNT = "ENTER_FROM_COUNT";
    public static final String ENTER_FLAG_KEY = "ENTER_FLAG";
    /**
     * Read from the intent in onCreate; a missing or empty extra falls back to ENTER_FROM_NORMAL,
     * so the equals calls in the handlers never see null.
     */
    private String enterFlag = ENTER_FROM_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_activity);
        getWindow().setBackgroundDrawable(null);
        enterFlag = getIntent().getStringExtra(ENTER_FLAG_KEY);
        if (TextUtils.isEmpty(enterFlag)) {
            enterFlag = ENTER_FROM_NORMAL;
        }
        // Registration routes the UserApi and WeChat replies to the onEvent methods; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // 初始化视图
        initViews();
        // 初始化微信登陆管理类
        loginWxManager = new LoginWxManager(this);
    }

    private void initViews() {
        loginLayout = (PullToNextLayout)findViewById(R.id.loginNL);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        backButton.setFocusable(false);
        backButton.setFocusableInTouchMode(false);// 防止第一次进这个界面时,不让跳到Back button

        loginHeadPage = new LoginHeadPage(this);
        pages.add(loginHeadPage);

        welbebexLoginPage = new WelbebexLoginPage(this);
        pages.add(welbebexLoginPage);

        layoutAdapter = new NextLayoutAdapter(this, pages);
        loginLayout.setAdapter(layoutAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // The first back press on the password page returns to the head page and empties
                // its inputs; a second one, or any press on the head page, leaves through
                // onBackPressed.
                if (loginLayout.getCurrentPosition() == 1 && !isBackToFirstPage) {
                    isBackToFirstPage = true;
                    loginLayout.scrollToPrevious();
                    welbebexLoginPage.clearInputs();
                } else {
                    this.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the flag and scrolls to the first page, so the next back press from the password page
     * steps back again instead of leaving.
     */
    public void resetBackState() {
        isBackToFirstPage = false;
        loginLayout.scrollToFirst();
    }

    /**
     * 发起微信授权请求，返回false时隐藏进度框
     */
    public void startWechatLogin() {
        // 发送请求：
        boolean sent = loginWxManager.sendAuthRequest();
        // Only a failed send hides the progress dialog; after a successful send the flow continues
        // in onEvent(WechatLogin).
        if (sent == false) {
            hideProgress();
        }
    }

    /**
     * 开始登录
     */
    public void startLogin(String userName, String pwd) {
        pendingUserName = userName;
        pendingPassword = pwd;
        UserApi.getInstance(hostContext.getApplicationContext()).checkAccountExists(userName);
        showProgressWithMessage(getString(R.string.common_progress_title));
    }

    /**
     * The code is either the cancel marker or an authorization code; any value other than the
     * marker goes to loginWithCode, whose result arrives as GetAccessToken.
     */
    public void onEvent(WechatLogin event) {
        if (!"ERR_USER_CANCEL".equals(event.code)) {
            loginWxManager.loginWithCode(event.code);
        } else if ("ERR_USER_CANCEL".equals(event.code)) {
            hideProgress();
            ToastUtil.show(this.hostContext, getString(R.string.user_setting_login_fail));
        }
    }

    public void onEvent(GetAccessToken token) {
        Logger.log("GetAccessToken成功后返回值：");
        // errCode 0 means success and token.obj is stored as the sid; unlike the password path,
        // the registered-user flag is not set and rebate is forced to false.
        if (token.errCode == 0) {
            if (token != null && token.obj != null) {
                Logger.log("获取的AccessToken：");
                UserPreferences.getInstance(hostContext).setSid(token.obj);
                UserPreferences.getInstance(hostContext).setRebate(false);
                ToastUtil.show(this.hostContext, getString(R.string.user_setting_login_success));
                JPushUtil.getInstance(getApplicationContext()).retryAlias(true, false);
                // ENTER_FROM_NORMAL relaunches MainActivity with CLEAR_TOP, which drops activities
                // above an existing MainActivity; ENTER_FROM_COUNT reports RESULT_OK. finish()
                // runs for any flag on this path.
                if (enterFlag.equals(ENTER_FROM_NORMAL)) {
                    Intent intent = new Intent();
                    intent.setClass(hostContext, MainActivity.class);
                    intent.putExtra("enterAction", "enterFromLogin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (enterFlag.equals(ENTER_FROM_COUNT)) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else {
            // errCode 10086 gets the generic network-error text; other failures show the server's
            // errMsg.
            if (token.errCode == 10086) {
                ToastUtil.show(this.hostContext, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(this.hostContext, token.errMsg);
            }
        }
    }

    /**
     * obj is compared with "true" and "false". On "true" the method returns before hideProgress,
     * so the dialog stays up until onEvent(UserLogin) hides it; every other outcome hides it here.
     */
    public void onEvent(UserIsExist event) {
        if (event.errCode == 0) {
            if (event.obj.equals("false")) {
                ToastUtil.show(this.hostContext, getString(R.string.user_login_not_register));
            }
            if (event.obj.equals("true")) {
                UserApi.getInstance(this.hostContext.getApplicationContext()).login(pendingUserName, pendingPassword);
                return;
            }
        } else {
            if (event.errCode == 10086) {
                ToastUtil.show(this.hostContext, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(this.hostContext, event.errMsg);
            }
        }
        hideProgress();
    }

    public void onEvent(UserLogin event) {
        hideProgress();
        if (event.errCode == 0) {
            // Success needs errCode 0, a non-empty sid and an empty errMsg; otherwise nothing is
            // stored and no message is shown.
            if (!event.obj.sid.isEmpty() && event.errMsg.equals("")) {
                UserPreferences.getInstance(this.hostContext).setSid(event.obj.sid);
                // Marks the account as password-registered, which SettingActivity checks before
                // showing the change-password row.
                UserPreferences.getInstance(this.hostContext).setResigerUser(true);
                UserPreferences.getInstance(this.hostContext).setRebate(event.obj.isRebate);
                // First-login and logged-in are set only for rebate users not yet marked logged
                // in, so later logins leave firstLogin as it was.
                if (event.obj.isRebate && !UserPreferences.getInstance(this.hostContext).isLogined()) {
                    UserPreferences.getInstance(this.hostContext).setFirstLogin(true);
                    UserPreferences.getInstance(this.hostContext).setLogined(true);
                }
                ToastUtil.show(this.hostContext, getString(R.string.user_setting_login_success));
                JPushUtil.getInstance(getApplicationContext()).retryAlias(true, false);
                // Here finish() sits inside each branch, so a flag other than the two constants
                // keeps the screen open.
                if (enterFlag.equals(ENTER_FROM_NORMAL)) {
                    Intent intent = new Intent();
                    intent.setClass(hostContext, MainActivity.class);
                    intent.putExtra("enterAction", "enterFromLogin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (enterFlag.equals(ENTER_FROM_COUNT)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            // Any failure other than the network code is reported as a wrong password, whatever
            // errMsg says.
            if (event.errCode == 10086) {
                ToastUtil.show(this.hostContext, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(this.hostContext, getString(R.string.user_login_pwd_err));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branch of onClick for the hardware key: the first back press on
        // page 1 is consumed by returning true; other keys and presses get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && loginLayout.getCurrentPosition() == 1 && !isBackToFirstPage) {
            isBackToFirstPage = true;
            loginLayout.scrollToPrevious();// 回到第一页
            welbebexLoginPage.clearInputs();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
