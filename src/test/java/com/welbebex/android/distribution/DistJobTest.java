package com.welbebex.android.distribution;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.server.Rebate;
import stub.server.Store;
import stub.server.StubServer;

/** The rebate part as a rebate user drives it: logged in through the stand-in, taps, typed text, replies. */
public abstract class DistJobTest {
    protected Application app;
    protected final Store store = Store.get();
    private UserLogin login;

    @Before
    public void startServer() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserLogin bean) {
        login = bean;
    }

    /** A new rebate user, logged in with the older login as its login screen does it. */
    protected Store.User rebateUser() throws Exception {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        Store.User u;
        synchronized (store) {
            u = store.addUser(phone, "pw123456");
            u.rebate = true;
        }
        login = null;
        UserApi.getInstance(app).login(phone, "pw123456");
        until(() -> login != null);
        UserPreferences.getInstance(app).setSid(login.obj.sid);
        UserPreferences.getInstance(app).setRebate(login.obj.isRebate);
        return u;
    }

    protected Rebate.Member member(Store.User u) {
        synchronized (store) {
            return store.rebate.of(u);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        idle();
        return activity;
    }

    /** Taps a view and lets the replies arrive. */
    protected <T extends Activity> T tap(T activity, int id) throws Exception {
        assertTrue(activity.findViewById(id).performClick());
        idle();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity of the given type that the last taps started. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return open(type, intent);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started; last toast: " + toast());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main looper task by task, its clock going on by a millisecond a task (the pull-to-refresh
     * header scrolls by re-posting itself until its clock time is up), until the replies in flight have arrived.
     */
    protected static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            step();
            Thread.sleep(10);
        }
    }

    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        SystemClock.sleep(50);
        for (int k = 0; k < 500 && !looper.isIdle(); k++) {
            looper.runOneTask();
            SystemClock.sleep(1);
        }
    }

    protected static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            step();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
