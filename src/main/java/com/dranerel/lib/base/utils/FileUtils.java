/*
 * Measures a directory tree and clears the app cache directory. getFolderSize sums file lengths
 * through the recursion in sizeOf and formats the total. clearCache deletes each top-level cache
 * entry whose name is not in keep, emptying subdirectories first through the recursion in delete.
 */
package com.dranerel.lib.base.utils;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 缓存目录的大小和清理。
 */
public class FileUtils {

    /** 目录大小，如 "1.5MB" */
    public static String getFolderSize(File dir) {
        long size = sizeOf(dir);
        // Below 1024 bytes the exact count is shown. Larger sizes get one decimal, so 1536 bytes
        // gives 1.5KB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024f);
        }
        return String.format("%.1fMB", size / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as zero, so a missing directory formats as 0B.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a directory that cannot be read, so such a directory adds
        // nothing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** 清空缓存目录，名字在 keep 中的文件除外 */
    public static void clearCache(Context context, String[] keep) {
        // keep must be non-null. Names are matched only against entries at the top level of the
        // cache directory.
        List<String> kept = Arrays.asList(keep);
        File[] children = context.getCacheDir().listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!kept.contains(child.getName())) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        // Children are removed first because File.delete does not remove a non-empty directory.
        // For a plain file, listFiles is null and only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
