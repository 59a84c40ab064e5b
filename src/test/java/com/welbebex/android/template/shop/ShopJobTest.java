package com.welbebex.android.template.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.AppUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.Store;
import stub.server.StubServer;

/** The shop's screens as a user drives them, against the server stand-in. */
public abstract class ShopJobTest {
    protected Application app;
    protected final Store store = Store.get();
    protected Store.User user;

    /** Screens with a pull-to-refresh frame step the clock task by task (see step). */
    protected static boolean clockSteps;

    @Before
    public void startServer() {
        clockSteps = false;
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A new account, logged in on this device. */
    protected Store.User loggedIn() {
        synchronized (store) {
            user = store.addUser("139" + String.format("%08d", System.nanoTime() % 100000000L), "pw123456");
            AppUtils.saveSid(store.login(user));
        }
        AppUtils.setLoggedIn(true);
        return user;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T tap(T activity, int id) throws Exception {
        assertTrue(activity.findViewById(id).performClick());
        idle();
        return activity;
    }

    /** Opens the activity of the given type that the screens started last. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return open(type, intent);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            step();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the tasks that are due, a bounded number of them, then moves the clock on. (The pull
     * to refresh frame re-posts its scroll check until the clock moves.)
     */
    private static void step() {
        if (!clockSteps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return;
        }
        for (int k = 0; k < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
    }

    protected static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            step();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    protected static void untilShown(Activity activity, String text) throws Exception {
        until(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** The shown text view that contains the text, or null. */
    protected static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the id in the row that shows the text. */
    protected static void tapInRow(Activity activity, String text, int id) throws Exception {
        View target = null;
        for (View v = find(activity.getWindow().getDecorView(), text); target == null && v != null;
                v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            target = v.findViewById(id);
        }
        assertTrue(target.performClick());
        idle();
    }
}
