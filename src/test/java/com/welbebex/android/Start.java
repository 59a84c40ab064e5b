/*
 * Drives the app from its launch intent to the last screen it reaches and records that screen.
 * Each started activity is built and set up through Robolectric. The next one is found by polling
 * the application's queue of started intents, and the main looper is idled through
 * FrameJobsTest.idle between polls. The guide swipe runs only when the launcher starts nothing on
 * its own. find and printTexts walk the view tree depth first, from the decor view down.
 */
package com.welbebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.server.StubServer;

/**
 * The start command (README): runs the launcher under Robolectric with the server stand-in, follows
 * the activities it starts (swiping the first-run guide as a user does), writes a PNG of the last screen (-Dstart.png, default
 * target/start.png) and prints the texts it shows. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher through the package manager yields the manifest's launcher
        // activity, so the test follows whatever the manifest names rather than a fixed class.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // Setting the class name gives the intent a component, which start() needs to load the
        // class by name.
        Activity activity = start(new Intent(launch).setClassName(app, launcher.activityInfo.name));
        Intent next = waitForNext(app);
        // A launcher that starts nothing within two seconds is taken to be waiting on the
        // first-run guide.
        if (next == null) {
            next = swipeGuide(activity, app);
        }
        // Each started activity becomes the current one, and the loop stops once nothing new
        // starts within two seconds. The last activity built is the one drawn below.
        while (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            activity = start(next);
            next = waitForNext(app);
        }
        idle(3000);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, at four bytes per pixel for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Images fade in from the first frame that draws them: draw one, let the fade run, draw again.
        root.draw(new Canvas(bitmap));
        idle(1000);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + png);
        printTexts(root);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    /** On a first start the launcher shows a guide and waits: a user swipes it to its end. */
    private static Intent swipeGuide(Activity activity, Application app) {
        // Only the first ViewPager in depth-first order is used. A guide that is hidden or absent
        // means there is nothing to swipe.
        View pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || !pager.isShown()) {
            return null;
        }
        ViewPager guide = (ViewPager) pager;
        // Steps one page at a time, as swipes would, from the page after the current one to the
        // last. For example, current item 0 with 3 pages visits pages 1 and 2.
        for (int i = guide.getCurrentItem() + 1; i < guide.getAdapter().getCount(); i++) {
            guide.setCurrentItem(i);
        }
        return waitForNext(app);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // A view that is not a ViewGroup fails the loop test at once. The search then returns the
        // first match in pre-order, or null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity started within two seconds, or null. */
    private static Intent waitForNext(Application app) {
        // The deadline uses the wall clock, so two real seconds pass whatever the looper's clock
        // does. With 50 ms of idling per pass, that is about 40 polls.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Each poll removes an intent from the queue. Intents without a component are dropped
            // and polling goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            idle(50);
        }
        return null;
    }

    private static void idle(long millis) {
        try {
            FrameJobsTest.idle(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it, and lets the run
            // continue.
            Thread.currentThread().interrupt();
        }
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false when the view is clipped entirely out of its window, so
        // only on-screen, non-empty texts are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
