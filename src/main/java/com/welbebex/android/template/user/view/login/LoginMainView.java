/*
 * Drives the first login page, whose three buttons either start WeChat authorization through
 * LoginWxManager or hand off to the password and SMS steps through the Listener. WeChat's answers
 * come back as EventBus events. The auth code is exchanged for a session, and the session reply
 * then leads to a finished login, a phone-binding step, or an error toast. The object registers
 * with EventBus when it is built and stays registered until destroy, so destroy must be called
 * when the screen goes away.
 */
package com.welbebex.android.template.user.view.login;

import android.app.Activity;
import android.view.View;

import com.welbebex.android.R;
import com.welbebex.android.base.helper.LoginWxManager;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.module.wechat.bean.GetAccessToken;
import com.welbebex.lib.module.wechat.bean.WechatLogin;

import de.greenrobot.event.EventBus;

/**
 * 登录界面的首页：微信登录、密码登录、短信验证码登录
 */
public class LoginMainView implements View.OnClickListener {

    public interface Listener {
        void onPasswordLoginClick();

        void onSmsLoginClick();

        void onLoginSuccess(String sid, String uin);

        void onBindPhone(String sid);
    }

    private Activity activity;
    private Listener listener;
    private View pageView;
    private LoginWxManager loginWxManager;

    public LoginMainView(Activity activity, Listener listener)
    {
        this.activity = activity;
        this.listener = listener;
        pageView = activity.findViewById(R.id.loginMainLL);
        pageView.findViewById(R.id.wxLoginBtn).setOnClickListener(this);
        pageView.findViewById(R.id.welbebexLoginBtn).setOnClickListener(this);
        pageView.findViewById(R.id.smsLoginBtn).setOnClickListener(this);
        loginWxManager = new LoginWxManager(activity);
        // Registered for the object's whole life, not only while the page is visible, so WeChat
        // replies still arrive after hide.
        EventBus.getDefault().register(this);
    }

    /**
     * enter and skip are only aliases for show and hide.
     */
    public void enter() {
        show();
    }

    public void skip() {
        hide();
    }

    public void show() {
        pageView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        pageView.setVisibility(View.GONE);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.wxLoginBtn :
                loginWxManager.sendAuthRequest();
                break;
            case R.id.welbebexLoginBtn :
                listener.onPasswordLoginClick();
                break;
            case R.id.smsLoginBtn :
                listener.onSmsLoginClick();
                break;

            default :
                break;
        }
    }

    /** WeChat's answer, handed on by WXEntryActivity: an auth code, or the cancel marker. */
    public void onEvent(WechatLogin event) {
        // Any code other than the cancel marker is sent on to the server, so a cancel shows the
        // login-failed text and requests nothing.
        if (!"ERR_USER_CANCEL".equals(event.code)) {
            loginWxManager.loginWithCode(event.code);
        } else {
            ToastUtil.show(activity, activity.getString(R.string.user_setting_login_fail));
        }
    }

    /**
     * The server's session for the WeChat user: a logged-in one (40 characters or more) for a
     * WeChat account bound to a phone, else a guest session that binds a phone number next.
     */
    public void onEvent(GetAccessToken token) {
        if (token.errCode == 0 && token.obj != null && token.obj.length() >= 40) {
            listener.onLoginSuccess(token.obj, null);
        } else if (token.errCode == 0 && token.obj != null) {
            listener.onBindPhone(token.obj);
        } else if (token.errCode == 10086) {
            ToastUtil.show(activity, activity.getString(R.string.text_network_error));
        } else {
            ToastUtil.show(activity, token.errMsg);
        }
    }
}
