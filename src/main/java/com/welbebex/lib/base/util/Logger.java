/*
 * Writes log entries at debug, info or warn level. The debug names d, debug, log, logWithTag and
 * print all lead to d(tag, msg), which calls Log.d. info and i write through Log.i, and w writes
 * through Log.w.
 */
package com.welbebex.lib.base.util;

import android.util.Log;

/**
 * Thin wrapper of android.util.Log for the whole app. A null message is logged as "null" and
 * never throws.
 */
public class Logger {

    private static final String TAG = "welbebex";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // A null tag falls back to the shared tag, so callers may pass null.
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
