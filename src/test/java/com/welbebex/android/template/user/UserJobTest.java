package com.welbebex.android.template.user;

import static org.junit.Assert.assertNotNull;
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
import com.welbebex.android.R;
import com.welbebex.android.template.TemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.Store;
import stub.server.StubServer;

/** The user's screens as a user drives them: taps, typed text, and the stand-in server's replies. */
public abstract class UserJobTest {
    protected Application app;
    protected final Store store = Store.get();
    /** The screens a test opened; closed after it, so that none of them answers the next test's replies. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        synchronized (store) {
            store.members.imageCodes.clear();
        }
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** The controller of a screen this test opened, to hand it what Android hands a screen (a resume, a new intent). */
    protected ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError(activity + " was not opened");
    }

    /** A new account with the given password. */
    protected Store.User account(String password) {
        synchronized (store) {
            return store.addUser(newPhone(), password);
        }
    }

    protected static String newPhone() {
        return "138" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** A new account, logged in on this device. */
    protected Store.User loggedIn() {
        Store.User u = account("pw123456");
        synchronized (store) {
            AppUtils.saveSid(store.login(u));
        }
        AppUtils.setLoggedIn(true);
        return u;
    }

    /** The main frame with the My tab shown. */
    protected Activity myTab() throws Exception {
        Activity main = open(TemplateActivity.class, new Intent(app, TemplateActivity.class));
        shadowOf(app).clearNextStartedActivities();
        return tap(main, R.id.myBtn);
    }

    /** Taps a view and lets the replies arrive. */
    protected <T extends Activity> T tap(T activity, int id) throws Exception {
        assertTrue(activity.findViewById(id).performClick());
        idle();
        return activity;
    }

    protected <T extends Activity> T type(T activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        return activity;
    }

    /** Opens the activity that the last tap started, of the given type. */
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

    /** Runs the main looper, its clock going on, until the replies in flight have arrived. */
    protected static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    /**
     * Runs the tasks that are due one by one, the clock going on a little after each, so that
     * scrollers that post themselves again (pull-to-refresh) come to their end.
     */
    private static void step() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        for (int n = 0; n < 1000 && !looper.isIdle(); n++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        Thread.sleep(10);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            step();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Waits until the screen shows a text that contains the given one. */
    protected static void untilShown(Activity activity, String text) throws Exception {
        try {
            until(() -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows" + texts(activity.getWindow().getDecorView()));
        }
    }

    private static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView && v.isShown() ? " [" + ((TextView) v).getText() + "]" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Taps the view with the id in the row (list item) that shows the text. */
    protected static void tapInRow(Activity activity, String text, int id) throws Exception {
        View target = null;
        for (View v = find(activity.getWindow().getDecorView(), text); target == null && v != null;
                v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            target = v.findViewById(id);
        }
        assertTrue(target.performClick());
        idle();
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

    /** The image code the server showed last (tests read what the picture shows). */
    protected String imageCode() throws Exception {
        until(() -> !store.members.imageCodes.isEmpty());
        synchronized (store) {
            String text = null;
            for (String t : store.members.imageCodes.values()) {
                text = t;
            }
            assertNotNull(text);
            return text;
        }
    }

    /** The SMS code the server sent last for a phone and a purpose. */
    protected String smsCode(String phone, String purpose) {
        synchronized (store) {
            return store.codes.get(phone + "/" + purpose);
        }
    }
}
