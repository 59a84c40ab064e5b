package com.welbebex.android.distribution;

import android.app.Activity;

import com.welbebex.android.R;
import com.welbebex.android.template.user.UserJobTest;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;

import stub.server.Rebate;
import stub.server.Store;

/** The rebate part as a rebate user drives it: logged in through the stand-in, taps, typed text, replies. */
public abstract class DistJobTest extends UserJobTest {
    private UserLogin login;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserLogin bean) {
        login = bean;
    }

    /** A new rebate user's account, password pw123456. */
    protected Store.User rebateAccount() {
        Store.User u = account("pw123456");
        synchronized (store) {
            u.rebate = true;
        }
        return u;
    }

    /** A new rebate user, logged in with the older login as its login screen does it. */
    protected Store.User rebateUser() throws Exception {
        Store.User u = rebateAccount();
        login = null;
        UserApi.getInstance(app).login(u.phone, "pw123456");
        until(() -> login != null);
        UserPreferences.getInstance(app).setSid(login.obj.sid);
        UserPreferences.getInstance(app).setRebate(login.obj.isRebate);
        return u;
    }

    /** Logs the user in from the My tab's 登录/注册, by password or SMS code; the main frame shows again. */
    protected Activity loggedInFromMyTab(Store.User u, boolean sms) throws Exception {
        Activity main = tap(myTab(), R.id.userNameTV);
        LoginActivity login = next(LoginActivity.class);
        tap(login, sms ? R.id.smsLoginBtn : R.id.welbebexLoginBtn);
        type(login, R.id.inputNameET, u.phone);
        tap(sms ? type(login, R.id.vCodeET, imageCode()) : login, R.id.loginBtn);
        until(() -> login.findViewById(R.id.loginVerifyLL).isShown());
        if (sms) {
            type(login, R.id.inputVCodeET, smsCode(u.phone, "BIND"));
        } else {
            type(login, R.id.inputPwdET, "pw123456");
        }
        tap(login, R.id.commitTV);
        until(login::isFinishing);
        controller(main).pause().resume();
        idle();
        return main;
    }

    protected Rebate.Member member(Store.User u) {
        synchronized (store) {
            return store.rebate.of(u);
        }
    }
}
