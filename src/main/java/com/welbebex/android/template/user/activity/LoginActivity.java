/*
 * Login screen that moves between three views with a small state machine. STATE_HOME shows the
 * main login view, STATE_LOGIN_FORM shows the phone form in SMS (1) or password (2) mode, and
 * STATE_VERIFYING shows the register view. Both the back key and the back button go through
 * handleBack, which steps one state back or finishes from STATE_HOME. Logins from the main view,
 * the register view or the phone-binding activity all end in onLoginSuccess. It stores the
 * session, posts a refresh event, notifies the session and collect APIs, and routes by the
 * enterFrom flag.
 */
package com.welbebex.android.template.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.net.api.manager.SessionApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.welbebex.android.R;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.bean.BeanRefresh;
import com.welbebex.android.template.user.view.login.LoginMainView;
import com.welbebex.android.template.user.view.login.PhoneLoginView;
import com.welbebex.android.template.user.view.login.RegisterView;

import de.greenrobot.event.EventBus;

public class LoginActivity extends ApActivity implements View.OnClickListener {
    public static final String EXTRA_ENTER_FLAG = "ENTER_FLAG";
    public static final String FROM_NORMAL = "ENTER_FROM_NORMAL";
    public static final String FROM_FINISH = "ENTER_FROM_FINISH";
    public static final String FROM_COUNT = "ENTER_FROM_COUNT";
    public static final String FROM_RESULT = "ENTER_FROM_RESULT";
    /**
     * With this flag the screen opens straight on the phone form, skipping the main view. Backing
     * out of the register view then closes the screen.
     */
    public static final String FROM_MDF_PWD = "ENTER_FROM_MDF_PWD";

    public String enterFrom = FROM_NORMAL;

    private LoginMainView loginView;
    private PhoneLoginView phoneLoginView;
    private RegisterView registerView;
    private ImageView backBtn;

    static final private int STATE_HOME = 1;

    static final private int STATE_LOGIN_FORM = 2;

    static final private int STATE_VERIFYING = 3;

    /**
     * Always one of the three STATE_ values; handleBack ignores any other value.
     */
    private int state = STATE_HOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new_activity);

        if (getIntent().hasExtra(EXTRA_ENTER_FLAG)) {
            enterFrom = getIntent().getStringExtra(EXTRA_ENTER_FLAG);
        }

        initViews();

        // The main view is skipped, but state stays STATE_HOME, so one back press from the phone
        // form finishes the activity.
        if(FROM_MDF_PWD.equals(enterFrom)){
            loginView.skip();
            phoneLoginView.showInitial();
        }else{
            loginView.enter();
        }
    }

    @Override
    protected void onResume() {
        hideLoading();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginView.destroy();
        phoneLoginView.hide();
        registerView.hide();
    }

    private void initViews() {
        loginView = new LoginMainView(this, new LoginMainView.Listener() {
            @Override
            public void onPasswordLoginClick() {
                showPwdLogin();
            }

            @Override
            public void onSmsLoginClick() {
                showSmsLogin();
            }

            @Override
            public void onLoginSuccess(String sid, String uin) {
                LoginActivity.this.onLoginSuccess(sid,uin);
            }

            @Override
            public void onBindPhone(String sid) {
                // Phone binding is started for result with request code 100 and passes on this
                // screen's entry flag. Its outcome is handled in onActivityResult.
                Intent intent = new Intent(LoginActivity.this,BingdingPhoneNumberActivity.class);
                intent.putExtra(BingdingPhoneNumberActivity.EXTRA_SID, sid);
                intent.putExtra(BingdingPhoneNumberActivity.EXTRA_ENTER_FLAG, enterFrom);
                LoginActivity.this.startActivityForResult(intent, 100);
            }
        });
        phoneLoginView = new PhoneLoginView(this, new PhoneLoginView.Listener() {
            @Override
            public void onNext(int mode,String userName, String userCode) {
                startVerify(mode,userName, userCode);
            }

            @Override
            public void onShowLoading() {
                showLoading();
            }

            @Override
            public void onHideLoading() {
                hideLoading();
            }
        });
        registerView = new RegisterView(this, new RegisterView.Listener() {
            @Override
            public void onLoginSuccess(String sid, String uin) {
                LoginActivity.this.onLoginSuccess(sid, uin);
            }
            @Override
            public void onBack() {
                if(enterFrom.equals(FROM_MDF_PWD)){
                    finish();
                }else{
                    returnToRegisterStep();
                }
            }
        });
        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request 100 carries sid and uin into onLoginSuccess. Any other result for
        // 100, including the 1001 sent on back, clears the stored sid and uin and shows a failure
        // toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                onLoginSuccess(data.getStringExtra("sid"),data.getStringExtra("uin"));
            }
        } else if (requestCode == 100) {
            AppUtils.saveSid("");
            AppUtils.saveUin("");
            ToastUtils.showFail(this, getString(R.string.user_setting_login_fail));
        }
    }

    /**
     * Mode 1 is SMS login and mode 2 is password login, as passed by showSmsLogin and
     * showPwdLogin.
     */
    private void switchMode(int mode){
        backBtn.setImageResource(R.mipmap.ic_login_return);
        state = STATE_LOGIN_FORM;
        loginView.hide();
        phoneLoginView.showMode(mode);
    }

    private void showSmsLogin() {
        switchMode(1);
    }

    private void showPwdLogin() {
        switchMode(2);
    }

    /**
     * Under FROM_MDF_PWD the state returns to STATE_HOME because the main view was never shown, so
     * the next back press finishes.
     */
    private void returnToSecondStep() {
        if(FROM_MDF_PWD.equals(enterFrom)){
            backBtn.setImageResource(R.mipmap.ic_commodity_close);
        }
        state = FROM_MDF_PWD.equals(enterFrom) ? STATE_HOME : STATE_LOGIN_FORM;
        registerView.hide();
        phoneLoginView.moveIn();
    }

    private void returnToFirstStep(){
        backBtn.setImageResource(R.mipmap.ic_commodity_close);
        state = STATE_HOME;
        loginView.show();
        phoneLoginView.hide();
    }

    /**
     * Used by the register view's own back. Unlike handleBack from STATE_VERIFYING, it skips the
     * phone form and goes straight to the main view.
     */
    private void returnToRegisterStep(){
        backBtn.setImageResource(R.mipmap.ic_commodity_close);
        state = STATE_HOME;
        registerView.hide();
        loginView.show();
    }

    private void startVerify(int mode,String userName, String userCode) {
        state = STATE_VERIFYING;
        registerView.show(mode,userName, userCode);
        phoneLoginView.moveOut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is always consumed, so the system default never runs and the screen closes
        // only through handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                handleBack();
                break;
        }
    }

    public void handleBack() {
        if (state == STATE_HOME) {
            finish();
        } else if (state == STATE_LOGIN_FORM) {
            returnToFirstStep();
        } else if (state == STATE_VERIFYING) {
            returnToSecondStep();
        }
    }

    /**
     * The report event carries the uin, and the session id is saved before the refresh event and
     * API notifications.
     */
    private void onLoginSuccess(String sid,String uin){
        ReportManager.getInstance().report("11021.1.1", uin);
        AppUtils.saveSid(sid);
        if (!AppUtils.isLoggedIn()) {
            AppUtils.setLoggedIn(true);
        }
        EventBus.getDefault().post(new BeanRefresh());
        ToastUtils.showSuccess(this, getString(R.string.user_setting_login_success));

        SessionApi.getInstance().onLogin();
        CollectApi.getInstance().refresh(false);

        LogUtils.debug("--------login:" + enterFrom);
        // FROM_NORMAL starts TemplateActivity with CLEAR_TOP without finishing this screen.
        // FROM_RESULT, FROM_FINISH and FROM_COUNT return RESULT_OK. FROM_MDF_PWD and unknown flags
        // just finish.
        switch (enterFrom) {
            case FROM_NORMAL:
                Intent i = new Intent();
                i.setClass(this, TemplateActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case FROM_RESULT:
            case FROM_FINISH:
            case FROM_COUNT:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
