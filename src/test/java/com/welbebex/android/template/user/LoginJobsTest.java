/*
 * Walks each way into an account from the login screen and checks the outcome against both the
 * device state in AppUtils and the store. The login screen is opened from the cart tab or from
 * settings. loginFromCart clears earlier started activities so the login screen found is the one
 * the cart tap started. assertLoggedInAs then ties the device sid to the phone in the store's
 * sessions. SMS codes are read back with a purpose such as BIND or findPwd, and a WeChat sign-in
 * is simulated by handing a SendAuth response to the WeChat entry screen.
 */
package com.welbebex.android.template.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welbebex.android.R;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.user.activity.BingdingPhoneNumberActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.android.template.user.activity.SettingActivity;
import com.welbebex.android.wxapi.WXEntryActivity;
import com.welbebex.android.wxapi.WXPayEntryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;

/** Logging in, registering and the passwords, from the cart tab or the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends UserJobTest {

    /** The login screen, as the cart tab opens it for a logged-out user. */
    private LoginActivity loginFromCart() throws Exception {
        Activity main = open(TemplateActivity.class, new Intent(app, TemplateActivity.class));
        // Opening TemplateActivity records started activities. Clearing them here means the next
        // started activity is the one caused by the cart tap.
        shadowOf(app).clearNextStartedActivities();
        tap(main, R.id.cartBtn);
        return next(LoginActivity.class);
    }

    /** The user's own session: the device's sid is one the server holds for this phone. */
    private void assertLoggedInAs(String phone) {
        assertTrue(AppUtils.isLogin());
        // Reads the sessions map while holding the store's lock, so the sid lookup and the
        // comparison see one consistent state.
        synchronized (store) {
            assertEquals(phone, store.sessions.get(AppUtils.getSid()));
        }
    }

    private void until(Activity activity, int visibleId) throws Exception {
        // Screen-step overload: it passes once the given view reports VISIBLE. It is used for the
        // verify panel that appears after the first button.
        until(() -> activity.findViewById(visibleId).getVisibility() == View.VISIBLE);
    }

    @Test
    public void phoneAndPassword() throws Exception {
        Store.User u = account("secret1");
        LoginActivity login = loginFromCart();
        // welbebexLoginBtn selects password mode. The phone goes in first, and the verify panel
        // must show before the password field is used.
        tap(login, R.id.welbebexLoginBtn);
        tap(type(login, R.id.inputNameET, u.phone), R.id.loginBtn);
        until(login, R.id.loginVerifyLL);
        // A wrong password gives the error toast and leaves the device logged out, and the same
        // screen then accepts the right password.
        tap(type(login, R.id.inputPwdET, "wrong"), R.id.commitTV);
        until(() -> "账号或密码错误".equals(toast()));
        assertFalse(AppUtils.isLogin());
        tap(type(login, R.id.inputPwdET, "secret1"), R.id.commitTV);
        until(login::isFinishing);
        assertLoggedInAs(u.phone);
        assertEquals("登录成功", toast());
    }

    @Test
    public void smsCode() throws Exception {
        Store.User u = account("secret2");
        LoginActivity login = loginFromCart();
        tap(login, R.id.smsLoginBtn);
        // SMS mode needs the image code as well as the phone before loginBtn. The texted code is
        // then read from the store under the BIND purpose.
        tap(type(type(login, R.id.inputNameET, u.phone), R.id.vCodeET, imageCode()), R.id.loginBtn);
        until(login, R.id.loginVerifyLL);
        tap(type(login, R.id.inputVCodeET, smsCode(u.phone, "BIND")), R.id.commitTV);
        until(login::isFinishing);
        assertLoggedInAs(u.phone);
    }

    @Test
    public void wechatDeclined() throws Exception {
        LoginActivity login = loginFromCart();
        tap(login, R.id.wxLoginBtn);
        // The toast says WeChat is not installed, so the button only shows it. The screen stays
        // open and nothing logs in.
        assertEquals("您还没有安装微信", toast());
        assertFalse(login.isFinishing());
        assertFalse(AppUtils.isLogin());
    }

    /** WeChat's answer to the sign-in, handed to its entry screen as WeChat hands it. */
    private void wechatAnswers(String code) throws Exception {
        // ERR_OK together with a code is a successful answer. The code acts as the WeChat
        // identity, so sending the same code again reaches the same account.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        open(WXEntryActivity.class, WXPayEntryActivityTest.fromWeChat(resp));
    }

    @Test
    public void bindPhoneAfterWechat() throws Exception {
        // nanoTime makes a code no earlier test has used, so the first WeChat login finds no bound
        // phone and moves to the binding screen.
        String wxUser = "wx-" + System.nanoTime();
        LoginActivity login = loginFromCart();
        wechatAnswers(wxUser);
        BingdingPhoneNumberActivity bind = next(BingdingPhoneNumberActivity.class);
        String phone = newPhone();
        tap(type(type(bind, R.id.userInputPhoneET, phone), R.id.vCodeET, imageCode()), R.id.userGetVCodeTV);
        until(() -> smsCode(phone, "BIND") != null);
        // For a new phone the binding screen shows the password row, and the account is created
        // with the password typed there.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.pswRL).getVisibility());
        type(type(bind, R.id.userInputVCodeET, smsCode(phone, "BIND")), R.id.userInputPwdET, "bindpw1");
        ((CheckBox) bind.findViewById(R.id.ruleCB)).setChecked(true);
        tap(bind, R.id.userCommitTV);
        until(bind::isFinishing);
        // The bind screen's result code and intent are handed to the login screen through
        // receiveResult, as an activity result, before the session is checked.
        shadowOf(login).receiveResult(new Intent(login, BingdingPhoneNumberActivity.class),
                shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        idle();
        assertLoggedInAs(phone);
        synchronized (store) {
            assertEquals("bindpw1", store.usersByPhone.get(phone).password);
        }
        // Logged out, the same WeChat account logs in to the bound phone's account at once.
        AppUtils.clearUserInfo();
        LoginActivity again = loginFromCart();
        wechatAnswers(wxUser);
        // This time no binding screen comes up: the login screen finishes by itself.
        until(again::isFinishing);
        assertLoggedInAs(phone);
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        String phone = newPhone();
        LoginActivity login = loginFromCart();
        tap(login, R.id.smsLoginBtn);
        tap(type(type(login, R.id.inputNameET, phone), R.id.vCodeET, imageCode()), R.id.loginBtn);
        until(login, R.id.loginVerifyLL);
        tap(type(login, R.id.inputVCodeET, smsCode(phone, "BIND")), R.id.commitTV);
        // An unknown phone passes the SMS step but is then asked for a login password. The second
        // commit creates the account with newpw1.
        until(() -> "请设置登录密码".equals(toast()));
        tap(type(login, R.id.inputPwdET, "newpw1"), R.id.commitTV);
        until(login::isFinishing);
        assertLoggedInAs(phone);
        synchronized (store) {
            assertEquals("newpw1", store.usersByPhone.get(phone).password);
        }
    }

    @Test
    public void forgottenPassword() throws Exception {
        Store.User u = account("old1");
        LoginActivity login = loginFromCart();
        tap(login, R.id.welbebexLoginBtn);
        tap(login, R.id.forgetTV);
        assertEquals("找回密码", text(login, R.id.phoneTitleTV));
        tap(type(login, R.id.inputNameET, u.phone), R.id.loginBtn);
        until(login, R.id.loginVerifyLL);
        // The forgotten-password flow uses the findPwd code purpose. The new password is checked
        // on the same Store.User object u, which is why u.password can be read directly.
        type(login, R.id.inputVCodeET, smsCode(u.phone, "findPwd"));
        tap(type(login, R.id.inputPwdET, "new1"), R.id.commitTV);
        until(login::isFinishing);
        assertEquals("new1", u.password);
        assertLoggedInAs(u.phone);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        Store.User u = loggedIn();
        tap(myTab(), R.id.settingIV);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings, R.id.updatePwdView);
        LoginActivity login = next(LoginActivity.class);
        // Opened from settings, the screen hides its main login block and goes straight to the
        // phone-and-code steps that the forgotten-password flow uses.
        assertEquals(View.GONE, login.findViewById(R.id.loginMainLL).getVisibility());
        tap(type(login, R.id.inputNameET, u.phone), R.id.loginBtn);
        until(login, R.id.loginVerifyLL);
        type(login, R.id.inputVCodeET, smsCode(u.phone, "findPwd"));
        tap(type(login, R.id.inputPwdET, "changed1"), R.id.commitTV);
        until(login::isFinishing);
        assertEquals("changed1", u.password);
        assertLoggedInAs(u.phone);
    }
}
