/*
 * Runs an action once when a given activity is destroyed. It registers application-wide lifecycle
 * callbacks that compare each destroyed activity with the host by identity, and only the destroyed
 * hook does any work.
 */
package com.dranerel.commonbusinesslib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 宿主 Activity 销毁时执行一次回调，之后不再监听。
 */
public class HostDestroyWatcher {

    public static void whenDestroyed(final Activity host, final Runnable action) {
        final Application app = host.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Identity comparison means only this exact instance triggers; a recreated
                // activity of the same class, for example after rotation, is a different object,
                // and the old one's destruction is what fires the action.
                if (activity == host) {
                    // Unregistering before running the action keeps the callback from firing twice
                    // and stops the application from holding on to the host and the action
                    // afterwards.
                    app.unregisterActivityLifecycleCallbacks(this);
                    action.run();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
