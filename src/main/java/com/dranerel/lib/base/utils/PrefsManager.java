/*
 * Holds one SharedPreferences file opened from the application context. init must run before
 * getInstance is used, because getInstance returns null until then. A later init call replaces the
 * instance.
 */
package com.dranerel.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences，由 AppUtils.init 在 Application 启动时打开。
 */
public class PrefsManager {

    private static final String PREFS_NAME = "app_prefs";
    private static PrefsManager instance;

    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // Only the preferences object is kept, so the singleton holds no reference to the context
        // passed in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new PrefsManager(context);
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
