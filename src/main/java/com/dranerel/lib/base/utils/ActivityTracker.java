/*
 * Pairs EventBus registration with MobclickAgent page statistics for activities. onActivityResume
 * registers the activity and reports onResume. onActivityPause only reports onPause, so unregister
 * must still be called separately to stop event delivery.
 */
package com.dranerel.lib.base.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 页面的 EventBus 注册和页面统计。
 */
public class ActivityTracker {

    /** 注册到 EventBus；已注册时不再注册 */
    public static void register(Object subscriber) {
        // The isRegistered check makes repeated resumes harmless, because EventBus refuses to
        // register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // The same check on the way out means that unregistering a subscriber that was never
        // registered does nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /** 页面回到前台：统计，并把页面注册到 EventBus（页面在 onDestroy 中注销） */
    public static void onActivityResume(Activity activity) {
        register(activity);
        onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        onPause(activity);
    }
}
