/*
 * Process-wide singleton that downloads the splash ad image to a file on a background thread, then
 * reports the file path and ad parameters to a listener on the main thread. setAdParams must be
 * called before download(), because download() captures the params when it is called; later
 * changes do not affect a download already started. On any exception the partial file is deleted
 * and the listener is not called, so it hears only of downloads that ran to the end.
 */
package com.welbebex.android.template;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dranerel.lib.base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the open-screen ad: downloads its image into AD_DIR/AD_FILE_NAME off the main thread and
 * then hands the ad's parameters to the listener on the main thread, so that they are cached only
 * for an ad whose image is on disk.
 */
public class SplashAdManager {
    /**
     * Built from the external storage root once, when the class is loaded.
     */
    public static final String AD_DIR = Environment.getExternalStorageDirectory().getPath() + "/welbebex/splash";
    public static final String AD_FILE_NAME = "splash_ad";

    public interface OnDownloadListener {
        void onDownloaded(String path, String adParams);
    }

    private static SplashAdManager instance;
    private String adParams;
    private OnDownloadListener listener;

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void setAdParams(String params) {
        adParams = params;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String dir) {
        final String params = adParams;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is always AD_FILE_NAME, so each download into the same directory
                // overwrites the previous image.
                final File file = new File(dir, AD_FILE_NAME);
                try {
                    // A directory that cannot be created shows up when the output stream is
                    // opened, and that case takes the failure path below.
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // try-with-resources closes both streams before the success callback is
                    // posted, so the listener sees a closed, fully written file.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("splash ad download failed: " + e);
                    // Removes a partial file, so a failed download never leaves a truncated image
                    // under AD_FILE_NAME.
                    file.delete();
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the posted task runs, so whichever listener is
                        // set at that moment receives the callback, or none if it is null.
                        if (listener != null) {
                            listener.onDownloaded(file.getPath(), params);
                        }
                    }
                });
            }
        }).start();
    }
}
