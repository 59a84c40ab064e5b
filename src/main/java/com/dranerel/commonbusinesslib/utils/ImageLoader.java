/*
 * Static helpers that put network images into Fresco SimpleDraweeView widgets, either by plain URI
 * or through a controller whose request asks for a downscaled decode. They also apply one shared
 * look to the view's hierarchy. Several methods only forward to loadImage or applyStyle.
 */
package com.dranerel.commonbusinesslib.utils;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 用 Fresco 的 SimpleDraweeView 显示网络图片。
 */
public class ImageLoader {

    /**
     * Width and height in pixels passed to ResizeOptions, so thumbnails decode near 300x300
     * instead of at full size.
     */
    private static final int THUMBNAIL_SIZE = 300;
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    public static void loadImage(SimpleDraweeView view, String url) {
        // A null view or an empty URL is silently ignored, and the view keeps whatever it showed
        // before.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageURI(Uri.parse(url));
    }

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        if (view == null || uri == null) {
            return;
        }
        view.setImageURI(uri);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void display(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    /** 按缩略图尺寸解码 */
    public static void loadThumbnail(SimpleDraweeView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(THUMBNAIL_SIZE, THUMBNAIL_SIZE))
                .build();
        // Passing the old controller lets Fresco reuse it rather than build a new one on every
        // bind, which matters in recycled list rows.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    /** 灰色占位图，图片居中裁剪 */
    public static void applyStyle(SimpleDraweeView view) {
        // This changes the view's own hierarchy, so it also applies to images loaded into the view
        // afterwards.
        view.getHierarchy().setPlaceholderImage(new ColorDrawable(PLACEHOLDER_COLOR));
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void applyDefaultStyle(SimpleDraweeView view) {
        applyStyle(view);
    }

    public static void setupView(SimpleDraweeView view) {
        applyStyle(view);
    }
}
