/*
 * Fetches a network image through Fresco's pipeline as a decoded Bitmap and hands a copy to a
 * callback. Failure is reported for an empty URL, a null bitmap or a pipeline error. The Activity
 * overload ignores its activity and forwards to the URL-only version.
 */
package com.dranerel.commonbusinesslib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 取得网络图片的 Bitmap（分享时用）。
 */
public class ImageLoader2 {

    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void loadImage(Activity activity, String url, ImageLoadCallback callback) {
        loadImage(url, callback);
    }

    public void loadImage(String url, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // Failure here is reported synchronously on the caller's thread, before any fetch
            // starts.
            callback.onFailed();
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, which
        // may not be the main thread, so callers must switch threads before touching views.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap is treated as a failure; otherwise the receiver gets an immutable
                // copy (second argument false) that outlives the data source.
                if (bitmap == null) {
                    callback.onFailed();
                } else {
                    // 数据源关闭后 Bitmap 会被回收，交出去的是一份拷贝
                    callback.onLoaded(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onFailed();
            }
        }, CallerThreadExecutor.getInstance());
    }
}
