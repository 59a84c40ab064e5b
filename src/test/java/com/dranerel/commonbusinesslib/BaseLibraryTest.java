/*
 * Checks four pieces of the shared business library under Robolectric: how a failed request's
 * error reaches subscribers, the order of a page's lifecycle hooks, the update dialog's skip
 * choice, and two preference-backed helpers. The test instance is itself an EventBus subscriber.
 * Every observation from the event handler, the response hook and the page overrides goes into one
 * list, so each assertion compares the exact order of those entries as a string.
 */
package com.dranerel.commonbusinesslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dranerel.commonbusinesslib.net.ApiCallback;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.dialog.UpdateDialog;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.lib.base.utils.PrefsManager;
import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.network.response.ResponseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    /**
     * An empty response subclass that gives the callback a concrete type to post; its code and
     * extra are what onEvent records.
     */
    public static class Bean extends BaseResponse {
    }

    /**
     * Shared, in arrival order, by onEvent, the registered hook and the page overrides; JUnit
     * builds a new instance for each test, so the list starts empty each time.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Receives the beans posted on the default EventBus while this instance is registered, and
     * records each as "screen:code:extra".
     */
    public void onEvent(Bean bean) {
        seen.add("screen:" + bean.code + ":" + bean.extra);
    }

    @Before
    public void setUp() {
        // Gives AppUtils the test application before any test calls into the library.
        AppUtils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus, which outlives each test, from delivering to a
        // finished instance.
        EventBus.getDefault().unregister(this);
    }

    /** A request that gets no reply reaches the screen as an error bean, after the global hook. */
    @Test
    public void failedRequestPostsErrorBeanAfterGlobalHook() {
        // A global hook on the singleton manager; its onResponse records whether it ran before the
        // screen and whether the response carries an error code.
        ResponseManager.getInstance().register("test", new ResponseManager.ResponseListener() {
            @Override
            public HashMap<String, String> getCommonParams() {
                return null;
            }

            @Override
            public void onResponse(BaseResponse response, boolean isBefore) {
                seen.add("hook:" + isBefore + ":" + response.isErrorCode());
            }
        });
        // Simulates a transport failure directly; the constructor's 7 is what later shows up as
        // the bean's extra.
        new ApiCallback<>(Bean.class, true, 7).onFailure(null, new IOException("reset"));
        // Nothing is delivered synchronously: both the hook and the screen event wait on the main
        // looper.
        assertTrue(seen.isEmpty());
        // Draining the main looper delivers the hook first, with isBefore true and an error code,
        // and then the screen bean with code -1 and extra 7, giving "[hook:true:true,
        // screen:-1:7]".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[hook:true:true, screen:-1:7]", seen.toString());
    }

    /** The host's calls reach a page's hooks as TemplateActivity's pages expect them. */
    @Test
    public void pageHooksFollowTheHostCalls() {
        // A plain created activity is enough as the page's context.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ApView page = new ApView(host) {
            @Override public void onPreResume() { seen.add("preResume"); }
            @Override public void onShow() { seen.add("show"); }
            @Override public void onResume() { seen.add("resume"); }
            @Override public void onPause() { seen.add("pause"); }
            @Override public void onHide() { seen.add("hide"); }
        };
        // Each overridden hook only appends its name, so the list shows which hooks the host calls
        // reach, in order.
        page.onResumeView();
        page.onSelectView();
        page.onShowView();
        page.onHideView();
        // Across both hide calls the list gains only one pause and one hide.
        page.onHideView();
        assertEquals("[preResume, show, resume, pause, hide]", seen.toString());
    }

    /** "Later" records the version that TemplateActivity then skips; a forced update has no "later". */
    @Test
    public void updateDialogRecordsIgnoredVersionUnlessForced() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        UpdateDialog dialog = new UpdateDialog(host);
        dialog.show();
        // Flag "N" offers an optional update, so the ignore button is present and can be clicked.
        dialog.setUpdateInfo("2.1", "fixes", "http://m.mall.example/app.apk", "N");
        dialog.findViewById(AppResources.IdRes.ignoreBtn).performClick();
        // Skipping stores the offered version under ignore_update_version and closes the dialog.
        assertEquals("2.1", PrefsManager.getInstance().getString("ignore_update_version", ""));
        assertFalse(dialog.isShowing());

        UpdateDialog forced = new UpdateDialog(host);
        // With flag "Y" the ignore button is set to GONE, so a forced update cannot be skipped.
        forced.setUpdateInfo("3.0", "", "http://m.mall.example/app.apk", "Y");
        assertEquals(View.GONE, forced.findViewById(AppResources.IdRes.ignoreBtn).getVisibility());
    }

    /** The open-screen ad is cached under the key TemplateActivity reads; first access is told once. */
    @Test
    public void adCacheAndFirstAccessShareTheScreensKeys() {
        // The cached JSON is stored as given under the preference key TEMP_HOME_AD.
        AppUtils.setAdCache("{\"data\":{}}");
        assertEquals("{\"data\":{}}", PrefsManager.getInstance().getPreferences().getString("TEMP_HOME_AD", ""));
        // The first call answers true, and the next call answers false.
        assertTrue(AppUtils.isFirstAccess());
        assertFalse(AppUtils.isFirstAccess());
    }
}
