/*
 * Loads images into Fresco SimpleDraweeView views, either plain or with a logo watermark drawn
 * onto the decoded bitmap, and sets placeholders. The URL methods parse the string and hand it to
 * the Uri methods. Those build an ImageRequest, attach a listener that resizes the view to the
 * image's aspect ratio, and install a controller that reuses the view's previous one.
 * displayImageUri and displayImageUrl skip the listener and only set the URI.
 * applyRandomPlaceholder layers a random color under a logo as the placeholder.
 */
package com.welbebex.android.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.welbebex.android.R;

import java.util.Random;

/**
 * 统一图片加载器
 */
public class FrescoImageLoader {
    private static final String TAG = FrescoImageLoader.class.getSimpleName();

    //must be private for this is static class
    private FrescoImageLoader() {
    }

    /**
     * @param url
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        // An empty or null URL, or a null view, returns without touching the view, so whatever
        // image it already shows stays.
        if (TextUtils.isEmpty(url) || simpleDraweeView == null)
            return;
        loadImageFromUri(simpleDraweeView, Uri.parse(url));
    }

    public static void loadImageFromUri(final SimpleDraweeView simpleDraweeView, Uri uri) {

        if (uri == null || simpleDraweeView == null)
            return;

        BasePostprocessor mBasePostprocessor = new BasePostprocessor() {

            @Override
            public String getName() {
                return super.getName();
            }

            @Override
            public void process(Bitmap bitmap) {
                super.process(bitmap);
            }
        };

        ImageRequest mImageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        ControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                // The aspect ratio is the final image's width over its height, so 800x400 gives
                // 2.0 and the view's height then follows its width. A null imageInfo returns early
                // and leaves the view's ratio unchanged.
                float aspectRatio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                simpleDraweeView.setAspectRatio(aspectRatio);
            }
        };

        // setOldController lets Fresco reuse the view's current controller instead of building a
        // new one.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(mControllerListener)
                .setImageRequest(mImageRequest)
                .setOldController(simpleDraweeView.getController())
                .build();

        GenericDraweeHierarchyBuilder mGenericDraweeHierarchyBuilder =
                new GenericDraweeHierarchyBuilder(simpleDraweeView.getResources());

        // Installing the controller on the view is what starts this request for the view.
        simpleDraweeView.setController(mDraweeController);
    }

    public static void loadImageWithWatermark(SimpleDraweeView simpleDraweeView, String url) {

        // Applies the same guards as loadImage: an empty or null URL, or a null view, does
        // nothing.
        if (TextUtils.isEmpty(url) || simpleDraweeView == null)
            return;
        loadImageWithWatermarkFromUri(simpleDraweeView, Uri.parse(url));
    }

    public static void loadImageWithWatermarkFromUri(final SimpleDraweeView simpleDraweeView, Uri uri) {

        if (uri == null || simpleDraweeView == null)
            return;

        Postprocessor mBasePostprocessor = new BasePostprocessor() {

            @Override
            public String getName() {
                return super.getName();
            }

            @Override
            public void process(Bitmap bitmap) {
                // The logo resource is decoded each time process runs, so once for every image
                // processed.
                Bitmap iconBit = BitmapFactory.decodeResource(simpleDraweeView.getResources(), R.mipmap.logo_watermark);
                // The logo's top-left corner is placed 60 px right of and 60 px below the image's
                // top-left corner. These are bitmap pixels, not dp.
                Bitmap mBitmap = addWatermark(bitmap, iconBit, 60, 60);
                super.process(mBitmap);
            }
        };

        // The postprocessor runs on the decoded bitmap before it is displayed, and the watermark
        // is drawn at that point.
        ImageRequest mImageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)

                .setPostprocessor(mBasePostprocessor) //加水印
                .build();

        ControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                // Uses the same width-over-height rule as the plain loader, applied to the
                // watermarked image.
                float aspectRatio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                simpleDraweeView.setAspectRatio(aspectRatio);
            }
        };

        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(mControllerListener)
                .setImageRequest(mImageRequest)
                .setOldController(simpleDraweeView.getController())
                .build();

        GenericDraweeHierarchyBuilder mGenericDraweeHierarchyBuilder =
                new GenericDraweeHierarchyBuilder(simpleDraweeView.getResources());

        simpleDraweeView.setController(mDraweeController);

    }

    /**
     * Draws markImg onto imageMap at (x, y) and returns the bitmap it drew on. That is imageMap
     * itself when it is mutable, or otherwise a new mutable RGB_565 copy, which has no alpha
     * channel.
     */
    private static Bitmap addWatermark(Bitmap imageMap, Bitmap markImg, int x, int y) {
        Paint paint = new Paint();

        Bitmap newBitmap = imageMap;
        if (!newBitmap.isMutable()) {
            newBitmap = imageMap.copy(Bitmap.Config.RGB_565, true);
        }
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(markImg, x, y, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }

    public static void displayImageUri(SimpleDraweeView simpleDraweeView, Uri uri) {
        if (uri == null || simpleDraweeView == null)
            return;
        // Sets the URI directly, with no aspect-ratio listener and no controller reuse.
        simpleDraweeView.setImageURI(uri);
    }

    public static void displayImageUrl(SimpleDraweeView simpleDraweeView, String url) {
        // Only null is rejected here, unlike loadImage, so an empty string still reaches
        // Uri.parse.
        if (url == null || simpleDraweeView == null)
            return;
        simpleDraweeView.setImageURI(Uri.parse(url));
    }

    public static void applyRandomPlaceholder(SimpleDraweeView simpleDraweeView) {
        int[] colors = simpleDraweeView.getResources().getIntArray(R.array.replace_color);
        // nextInt(n) returns 0 to n-1, so a three-color array gives index 0, 1 or 2. An empty
        // array makes nextInt throw.
        int index = new Random().nextInt(colors.length);
        ColorDrawable colorDrawable = new ColorDrawable(colors[index]);
        Drawable logoDrawable = simpleDraweeView.getResources().getDrawable(R.mipmap.logo_bg);

        Drawable[] array = {colorDrawable, logoDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(array);
        // Layer 0, the color, fills the whole bounds. Layer 1, the logo, is drawn into those
        // bounds minus 200 px on every side, which keeps it centred.
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 200, 200, 200, 200);
        simpleDraweeView.getHierarchy().setPlaceholderImage(layerDrawable);
    }

}
