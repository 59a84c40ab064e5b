/*
 * Exercises the older register and password-reset screens end to end against a stub server. Each
 * screen is reached the way a web page would reach it: a link whose appJson names an app link type
 * is routed, and then whatever activity the router started is built. Store holds the issued SMS
 * codes and the users by phone, and the tests read it both to fill in fields and to check the
 * outcome. Asynchronous replies are awaited by until, which keeps the main looper running through
 * idle between polls.
 */
package com.welbebex.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.lib.base.event.SidManager;
import com.welbebex.lib.net.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stub.server.Store;
import stub.server.StubServer;

/** The older register and password-reset screens, opened by a web page's app link through the router. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // The stub server has to be running before any screen talks to it.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // As ApApplication.onCreate does.
        AppConfig.init(app);
        SidManager.getInstance(app);
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        // Link type 441 routes to the register screen.
        final Activity screen = open(441);
        String phone = "13900000441";
        type(screen, R.id.inputNameET, phone);
        screen.findViewById(R.id.getCodeBtn).performClick();
        // The password field only appears once the code request has been answered.
        until(() -> screen.findViewById(R.id.inputPwdView).getVisibility() == View.VISIBLE);

        // Codes are kept per phone and purpose, here under the phone plus /register, so the test
        // types the code the server issued.
        type(screen, R.id.inputVCodeET, Store.get().codes.get(phone + "/register"));
        type(screen, R.id.inputPwdET, "abc123");
        screen.findViewById(R.id.commitTV).performClick();
        until(() -> Store.get().usersByPhone.containsKey(phone));
        assertEquals("abc123", Store.get().usersByPhone.get(phone).password);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String phone = "13900000442";
        // An existing user with password old123, for the reset to change.
        Store.get().addUser(phone, "old123");
        final Activity screen = open(442);
        type(screen, R.id.userInputPhoneET, phone);
        screen.findViewById(R.id.userGetVCodeTV).performClick();
        // Waits until the server holds a code under the phone plus /findPwd.
        until(() -> Store.get().codes.containsKey(phone + "/findPwd"));

        type(screen, R.id.userInputVCodeET, "0000");
        type(screen, R.id.userInputPwdET, "new123");
        screen.findViewById(R.id.userCommitTV).performClick();
        // A fixed 500 ms of looper time lets any reply to the wrong code arrive before the
        // password is checked; an unchanged value is nothing that until could wait for.
        idle(500);
        assertEquals("a wrong code changes nothing", "old123", Store.get().usersByPhone.get(phone).password);

        type(screen, R.id.userInputVCodeET, Store.get().codes.get(phone + "/findPwd"));
        screen.findViewById(R.id.userCommitTV).performClick();
        until(() -> "new123".equals(Store.get().usersByPhone.get(phone).password));
        assertStarted(LoginActivity.class);
    }

    /** A web page's link with the given app link type, handed to the router as the web screen does. */
    private Activity open(int type) throws Exception {
        // The router is given a running web screen to start from, as the web screen would pass
        // itself.
        Activity web = Robolectric.buildActivity(TWebActivity.class).setup().get();
        assertTrue(UrlRouter.route(web, "http://m.mall.example/a.html?appJson={\"type\":" + type + "}"));
        // The router's result is the activity it started; that class is loaded by name and built
        // with the same intent, so its extras reach it.
        Intent started = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private void assertStarted(Class<?> type) throws Exception {
        // Each poll takes the next started activity off the queue, so starts of other screens are
        // consumed until the wanted one appears or the wait times out.
        until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls done for up to 10 seconds, running the looper for about 10 ms between tries, and fails
     * with timed out otherwise.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (done.call()) {
                return;
            }
            idle(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs queued main-looper work again and again until millis have passed, sleeping 10 ms
     * between rounds so that other threads can post replies; an interrupt ends the wait early.
     */
    private static void idle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
