/*
 * Puts a crash logger in front of whatever default uncaught-exception handler existed before. init
 * installs it for the whole process. On a crash, the stack trace is appended to crash.log in the
 * app's files directory, and then the previous handler receives the same thread and exception.
 */
package com.dranerel.lib.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 调试版本的崩溃记录：把未捕获的异常写到 files/crash.log，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static void init(Context context) {
        // The current default handler is captured before it is replaced. Calling init twice
        // therefore chains two loggers, and each crash is written twice.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler(context.getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is opened in append mode, so earlier crashes stay in it. try-with-resources
        // closes it before the exception is handed on.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName());
            ex.printStackTrace(out);
        } catch (Exception e) {
            // A failure to write is only logged, so the previous handler still runs.
            Log.e("CrashHandler", "write crash log", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
