/*
 * Checks the Application that Robolectric starts. It must start the payment SDK's singleton,
 * Fresco and the stored sid. A reply marked not-logged-in, passed through ApiCallback, must clear
 * the local login once the main looper runs.
 */
package com.welbebex.android.base.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorrafen.micropay.activity.SDKApplication;
import com.dranerel.commonbusinesslib.net.ApiCallback;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.lib.bean.BaseResponse;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApApplicationTest {

    /**
     * A concrete BaseResponse subclass gives ApiCallback a class to parse the reply into.
     */
    public static class Bean extends BaseResponse {
    }

    /** The manifest's Application starts the payment SDK's, the program's and the older stack. */
    @Test
    public void startsBothStacks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApApplication);
        // The SDK's singleton must be the running Application itself, not a second instance.
        assertSame(app, SDKApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        // A round trip through AppUtils shows the older stack's storage is ready.
        AppUtils.saveSid("s1");
        assertTrue(AppUtils.getSid().equals("s1"));
    }

    /** A not-logged-in reply passes the Application's hook, which ends the local login. */
    @Test
    public void notLoggedInReplyEndsTheLogin() {
        AppUtils.setLoggedIn(true);
        Bean bean = new Bean();
        bean.code = BaseResponse.CODE_NOT_LOGIN;
        // A null call with a successful Retrofit response carrying the not-login code feeds the
        // reply straight into the callback.
        new ApiCallback<>(Bean.class, true).onResponse(null, Response.success(bean));
        // The login only reads as ended after work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isLogin());
    }
}
