package com.welbebex.lib.base.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache folder: its size for display, and emptying it. */
public class CacheUtil {

    /** The size of all files under dir, as "0.0KB" / "1.5MB". */
    public static String getDirSize(File dir) {
        double kb = size(dir) / 1024.0;
        return kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024);
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) {
            return f.isFile() ? f.length() : 0;
        }
        long total = 0;
        for (File c : children) {
            total += size(c);
        }
        return total;
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static void delete(File f, boolean self) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c, true);
            }
        }
        if (self) {
            f.delete();
        }
    }
}
