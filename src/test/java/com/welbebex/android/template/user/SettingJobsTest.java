/*
 * Checks the settings screen reached from the My tab's settings icon: logging out, clearing the
 * cache, setting a pay password through an image code and an SMS code, and switching the server
 * environment. Store reads happen while holding the store's lock. The environment test puts the
 * release host back in a finally block, so the static host settings are restored even when an
 * assertion fails.
 */
package com.welbebex.android.template.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.constants.HostStatus;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.welbebex.android.R;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.android.template.user.activity.SetPayPwActivity;
import com.welbebex.android.template.user.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.Store;

/** The settings screen, opened from the My tab's title bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends UserJobTest {

    private SettingActivity settings() throws Exception {
        tap(myTab(), R.id.settingIV);
        return next(SettingActivity.class);
    }

    @Test
    public void logOut() throws Exception {
        loggedIn();
        // The sid is saved before logging out so the store can be checked afterwards for the
        // session's removal.
        String sid = AppUtils.getSid();
        SettingActivity settings = settings();
        assertEquals(View.GONE, settings.findViewById(R.id.loginView).getVisibility());
        tap(settings, R.id.logoutView);
        until(settings::isFinishing);
        assertFalse(AppUtils.isLogin());
        synchronized (store) {
            assertNull(store.sessions.get(sid));
        }
        // After logging out, the next screen started is the login screen.
        next(LoginActivity.class);
    }

    @Test
    public void clearCache() throws Exception {
        // A 2048-byte file in the cache dir gives the clear action something to delete, and the
        // test checks that the file is gone.
        File cached = new File(app.getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(settings(), R.id.clearCacheView);
        assertFalse(cached.exists());
        // The toast text doubles as the assertion message, so a failure shows what was displayed.
        // Only the toast's prefix is fixed.
        assertTrue(toast(), toast().startsWith("已清除缓存"));
    }

    @Test
    public void setPayPassword() throws Exception {
        Store.User u = loggedIn();
        tap(settings(), R.id.updatePayPwdView);
        SetPayPwActivity set = next(SetPayPwActivity.class);
        // The screen first loads the account's phone. The image code then gets an SMS code stored
        // under the PAYPASSWORD purpose.
        until(() -> u.phone.equals(text(set, R.id.phoneTV)));
        tap(type(set, R.id.graphVCodeET, imageCode()), R.id.getVCodeTV);
        until(() -> smsCode(u.phone, "PAYPASSWORD") != null);
        tap(type(set, R.id.vCodeET, smsCode(u.phone, "PAYPASSWORD")), R.id.nextBtn);
        until(() -> set.findViewById(R.id.passwordLL).getVisibility() == View.VISIBLE);
        type(set, R.id.passwordET, "135790");
        // A mismatched confirmation, 135791 against 135790, is refused with a toast, and the
        // screen stays open for a second try.
        tap(type(set, R.id.confirmPasswordET, "135791"), R.id.confirmBtn);
        assertEquals("两次输入的密码不一致", toast());
        tap(type(set, R.id.confirmPasswordET, "135790"), R.id.confirmBtn);
        until(set::isFinishing);
        synchronized (store) {
            assertEquals("135790", store.members.of(u).payPassword);
        }
    }

    @Test
    public void serverEnvironment() throws Exception {
        SettingActivity settings = settings();
        // The switch row is hidden, yet its spinner can still be driven. Position 1 selects the
        // PRE host and changes AppConstants.BASE_URL.
        assertEquals(View.GONE, settings.findViewById(R.id.apiSwitchRL).getVisibility());
        try {
            ((Spinner) settings.findViewById(R.id.selectSP)).setSelection(1);
            idle();
            assertEquals(HostStatus.PRE, AppUtils.getHostStatus());
            assertEquals(AppConstants.PRE_HOST, AppConstants.BASE_URL);
        } finally {
            // Setting RELEASE again and calling init restores BASE_URL, which is static and so
            // shared with the tests that follow.
            AppUtils.setHostStatus(HostStatus.RELEASE);
            AppConstants.init();
        }
    }
}
