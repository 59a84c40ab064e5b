/*
 * A frameless dialog that shows a QR code for the "shareTargetUrl" argument, with a logo over its
 * centre, and can save what is on screen to the gallery. onCreate encodes the code into qrBitmap
 * before onCreateView inflates the layout, so bindViews can set it straight away. Tapping the item
 * layout dismisses the dialog. Tapping the save layout captures the item layout's drawing cache,
 * writes it as a JPEG under SAVE_DIR, registers it with the media store, shows a toast on success
 * and then dismisses. Every dismissal is reported to the listener set through
 * setOnDismissListener.
 */
package com.dranerel.commonbusinesslib.share.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranerel.commonbusinesslib.AppResources;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QuickMarkDialog extends DialogFragment implements View.OnClickListener {
    private static final int LOGO_HALF_SIZE = 38;
    /**
     * Built once when the class loads, from the external storage root plus a trailing slash, so
     * file names are appended to it directly.
     */
    private static final String SAVE_DIR = Environment.getExternalStorageDirectory() + "/download_img/";

    private String shareUrl;
    private Bitmap qrBitmap;
    private OnDismissListener dismissListener;
    private View contentView;
    private ImageView qrImageView;
    private RelativeLayout itemLayout;
    private RelativeLayout saveLayout;
    /**
     * Written by saveShareImage and read by onClick right after that call returns. It is true only
     * when the JPEG was written without an IOException.
     */
    private boolean saveSucceeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.StyleRes.PostDialog);
        // An arguments bundle is required. On WriterException, qrBitmap stays null and the image
        // view shows nothing.
        shareUrl = getArguments().getString("shareTargetUrl");
        try {
            qrBitmap = encodeQrCode(shareUrl, BitmapFactory.decodeResource(getActivity().getResources(), AppResources.DrawableRes.ic_share_qrcode_logo), BarcodeFormat.QR_CODE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = View.inflate(getActivity(), AppResources.LayoutRes.product_share_quickmark, null);

        bindViews(contentView);

        return contentView;
    }

    private void bindViews(View view) {
        qrImageView = (ImageView) view.findViewById(AppResources.IdRes.iv_quickmark);
        itemLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.itemRL);
        saveLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.saveRL);
        qrImageView.setImageBitmap(qrBitmap);
        itemLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) dismissListener.onDismissed();
        super.onDismiss(dialog);
    }

    public void saveShareImage() {
        // Reset first, so a failed attempt never reports an earlier success. The drawing cache
        // belongs to the view, so a copy goes to saveBitmapToFile, which recycles whatever it is
        // given. The file name has no extension.
        saveSucceeded = false;
        try {
            Bitmap bitmap = captureView(itemLayout);
            if (!bitmap.isRecycled()) {
                saveBitmapToFile(bitmap.copy(bitmap.getConfig(), false), "img_" + System.currentTimeMillis());
                saveSucceeded = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes bm as a JPEG to SAVE_DIR + fileName and recycles bm in every case, then offers the
     * file to the media store. A write failure is rethrown to the caller, but a media-store
     * failure is not and only triggers the scan broadcast below. mkdir creates only the last
     * directory level, so the storage root must already exist.
     */
    private void saveBitmapToFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(SAVE_DIR);
        if (!dirFile.exists()) {// 目录不存在就新建
            dirFile.mkdir();
        }
        File myCaptureFile = new File(SAVE_DIR + fileName);
        // 新建文件输出流并对它进行缓冲
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // 将位图压缩的指定的输出流，并设置JPG格式，质量为80
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();// 刷新此缓冲的输出流
            } finally {
                bos.close();// 关闭此输出流并释放与流相关的所有系统资源
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (bm != null) {
                bm.recycle();
            }
        }

        String insertedUri = null;
        try {
            // insertImage copies the file into the media store with fileName as its title. It
            // returns the new content URI as a string, or null if it could not store the image.
            insertedUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    myCaptureFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // If MediaStore did not take the image, asks the media scanner to index the new file so
        // that gallery apps list it.
        if (insertedUri == null) {
            getActivity().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));
        }
    }

    public void setOnDismissListener(OnDismissListener onDissmissLister) {
        this.dismissListener = onDissmissLister;
    }

    @Override
    public void onClick(View v) {
        if (v == itemLayout) {
            dismiss();
        } else if (v == saveLayout) {
            // A view set to GONE receives no further clicks, so the save runs at most once per
            // dialog. The save runs synchronously on the UI thread, and the dialog closes whether
            // or not it succeeded.
            saveLayout.setVisibility(View.GONE);
            saveShareImage();
            if (saveSucceeded) {
                ToastUtils.show(getContext(), getString(AppResources.StringRes.quickmark_save_success));
            }
            dismiss();
        }
    }

    /**
     * Paints mBitmap centred on the background resource with content as a caption; drawShareImage
     * decides where each piece goes.
     */
    public Bitmap composeShareImage(String content, Bitmap mBitmap) {
        Bitmap bgBitmap = BitmapFactory.decodeResource(getActivity().getResources(), AppResources.DrawableRes.bg_share_product_qrcode);

        return drawShareImage(content, bgBitmap, mBitmap, 154, 148);
    }

    private Bitmap drawShareImage(String text, Bitmap imageMap, Bitmap markImg, int x, int y) {
        Paint paint = new Paint();
        Resources resources = getActivity().getResources();
        float scale = resources.getDisplayMetrics().density;
        paint.setColor(getResources().getColor(AppResources.ColorRes.dranerel_c4));
        paint.setTextSize(getResources().getDimension(AppResources.DimenRes.font_12sp));
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int imageY = (imageMap.getHeight() - fm.bottom + fm.top) / 2 - fm.top;
        // The text is measured at the 12sp size above but drawn at 14 dp in pixels, for example 42
        // px at density 3.
        paint.setTextSize((int) (14 * scale));

        Bitmap newBitmap = imageMap;
        if (!newBitmap.isMutable()) {
            newBitmap = imageMap.copy(Bitmap.Config.RGB_565, true);
        }
        Canvas canvas = new Canvas(newBitmap);

        // The text is centred horizontally through Align.CENTER, with its baseline a fixed 100 px
        // from the top.
        canvas.drawText(text, imageMap.getWidth() / 2, 100, paint);

        // The mark is centred on the background. For example, a 300 x 300 mark on a 600 x 800
        // background lands at (150, 250).
        canvas.drawBitmap(markImg, imageMap.getWidth() / 2 - markImg.getWidth() / 2,
                imageMap.getHeight() / 2 - markImg.getHeight() / 2, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }

    /**
     * Draws markImg at (x, y) and returns the result. It draws onto imageMap when that bitmap is
     * mutable, and otherwise onto an RGB_565 copy, since a Canvas needs a mutable bitmap.
     */
    private static Bitmap overlayBitmap(Bitmap imageMap, Bitmap markImg, int x, int y) {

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

    /**
     * Forms a bitmap from the view.
     *
     * @param view The view to render
     * @return the bitmap representing the view
     */
    public Bitmap captureView(View view) {
        // Enabling and then building the cache makes getDrawingCache return a bitmap of the view
        // as currently drawn. That bitmap stays owned by the view.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public Bitmap encodeQrCode(String content, Bitmap logo, BarcodeFormat format) throws WriterException {

        Matrix m = new Matrix();
        // Scales any logo to 2 * 38 = 76 px square. For example, a 152 px wide logo gets sx = 76 /
        // 152 = 0.5.
        float sx = 2f * LOGO_HALF_SIZE / logo.getWidth();
        float sy = 2f * LOGO_HALF_SIZE / logo.getHeight();
        m.setScale(sx, sy);

        Bitmap bitmap = Bitmap.createBitmap(logo, 0, 0,
                logo.getWidth(), logo.getHeight(), m, false);

        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        // Level H, ZXing's highest error correction, keeps the code readable while the logo covers
        // its centre. The size here is a fixed 300 x 300 px, unlike the density-scaled size in
        // QuickMarkBigDialog.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = writer.encode(content,
                format,
                300,
                300, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With width 300, halfW = 150, so the strict bounds let x run from 113 to 187,
                // reading logo columns 1 through 75; rows work the same way. Outside the window,
                // dark modules become black and light ones keep the default 0, which is fully
                // transparent in ARGB_8888.
                if (x > halfW - LOGO_HALF_SIZE && x < halfW + LOGO_HALF_SIZE
                        && y > halfH - LOGO_HALF_SIZE && y < halfH + LOGO_HALF_SIZE) {
                    pixels[y * width + x] = bitmap.getPixel(x - halfW + LOGO_HALF_SIZE,
                            y - halfH + LOGO_HALF_SIZE);
                } else {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    }

                }

            }
        }

        Bitmap qrCode = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        qrCode.setPixels(pixels, 0, width, 0, 0, width, height);
        // The scaled logo is recycled once its pixels have been copied into pixels.
        bitmap.recycle();
        return qrCode;
    }

    public interface OnDismissListener {
        void onDismissed();
    }
}
