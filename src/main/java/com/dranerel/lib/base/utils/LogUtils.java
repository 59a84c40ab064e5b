/*
 * Logs under a fixed tag or a given one, gated by a static flag that stays false until
 * setDebugMode turns it on. Every debug-level alias funnels into d(tag, msg), and info checks the
 * same flag. Only error logs whatever the flag says.
 */
package com.dranerel.lib.base.utils;

import android.util.Log;

/**
 * 日志输出，只在调试模式下打印。
 */
public class LogUtils {

    private static final String TAG = "Welbebex";
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            // String.valueOf prints a null message as the text null.
            Log.d(tag, String.valueOf(msg));
        }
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

    public static void logD(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void info(String msg) {
        if (debugMode) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        // This call is not gated by debugMode, so errors are logged even while debug output is
        // off.
        Log.e(TAG, String.valueOf(msg));
    }
}
