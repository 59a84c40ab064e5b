/*
 * A frameless dialog that shows a QR code for the "shareTargetUrl" argument, with a logo over its
 * centre, drawn onto a background image under the "productName" text. All bitmap work happens in
 * onCreate: encodeQrCode builds the code, and composeShareImage paints it and the text onto the
 * background. The result is kept in qrBitmap so that bindViews can show it once onCreateView has
 * inflated the layout. A tap on the item layout dismisses the dialog, and onDismiss passes that on
 * to the listener set through setOnDismissListener.
 */
package com.dranerel.commonbusinesslib.share.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranerel.commonbusinesslib.AppResources;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QuickMarkBigDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Half the logo's side in pixels: the logo is scaled to 2 * 38 = 76 px, and it replaces a
     * square of that size around the QR code's centre.
     */
    private static final int LOGO_HALF_SIZE = 38;

    private String shareUrl;
    private String productName;
    private Bitmap qrBitmap;
    private OnDismissListener dismissListener;
    private View contentView;
    private ImageView qrImageView;
    private RelativeLayout itemLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.StyleRes.PostDialog);
        // getArguments() is dereferenced directly, so the dialog must be created with an arguments
        // bundle. If encoding throws WriterException, qrBitmap stays null and the image view is
        // given no bitmap.
        shareUrl = getArguments().getString("shareTargetUrl");
        productName = getArguments().getString("productName");
        try {
            Bitmap myBitmap = encodeQrCode(shareUrl, BitmapFactory.decodeResource(getActivity().getResources(), AppResources.DrawableRes.ic_share_qrcode_logo), BarcodeFormat.QR_CODE);
            qrBitmap = composeShareImage(productName, myBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = View.inflate(getActivity(), AppResources.LayoutRes.product_share_quickmark_big, null);

        bindViews(contentView);

        return contentView;
    }

    private void bindViews(View view) {
        qrImageView = (ImageView) view.findViewById(AppResources.IdRes.iv_quickmark);
        itemLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.itemRL);
        qrImageView.setImageBitmap(qrBitmap);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the superclass handles the dismissal.
        if (dismissListener != null) dismissListener.onDismissed();
        super.onDismiss(dialog);
    }

    public void setOnDismissListener(OnDismissListener onDissmissLister) {
        this.dismissListener = onDissmissLister;
    }

    @Override
    public void onClick(View v) {
        if (v == itemLayout) {
            dismiss();
        }
    }

    public Bitmap composeShareImage(String content, Bitmap mBitmap) {
        Bitmap bgBitmap = BitmapFactory.decodeResource(getActivity().getResources(), AppResources.DrawableRes.bg_share_product_qrcode);

        // Both offsets are dp converted to pixels. On a density-3 screen the QR code is drawn at
        // (231, 222) px on the background.
        return drawShareImage(content, bgBitmap, mBitmap, 77 * getResources().getDisplayMetrics().density, 74 * getResources().getDisplayMetrics().density);
    }

    private Bitmap drawShareImage(String text, Bitmap imageMap, Bitmap markImg, float x, float y) {
        Paint paint = new Paint();
        TextPaint contentPaint = new TextPaint();
        contentPaint.setTextSize(getResources().getDimension(AppResources.DimenRes.font_15sp));
        contentPaint.setColor(getResources().getColor(AppResources.ColorRes.dranerel_c4));
        // Text wraps to the background's width and each line is centred. The layout is drawn after
        // the canvas is shifted by 25 dp, so the text block starts 25 dp in from the top-left
        // corner.
        StaticLayout contentLayout = new StaticLayout(text, contentPaint,
                imageMap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);


        paint.setColor(getResources().getColor(AppResources.ColorRes.dranerel_c4));
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        paint.setTextSize(20);

        Bitmap newBitmap = imageMap;
        // Bitmaps from decodeResource are normally immutable, and a Canvas needs a mutable one. A
        // mutable RGB_565 copy is therefore made, which drops any alpha in the background.
        if (!newBitmap.isMutable()) {
            newBitmap = imageMap.copy(Bitmap.Config.RGB_565, true);
        }
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(markImg, x, y, paint);
        canvas.translate(25 * getResources().getDisplayMetrics().density, 25 * getResources().getDisplayMetrics().density);
        contentLayout.draw(canvas);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }

    /**
     * Draws markImg at (x, y) and returns the result. It draws onto imageMap itself when that
     * bitmap is mutable, and otherwise onto an RGB_565 copy.
     */
    private static Bitmap overlayBitmap(Bitmap imageMap, Bitmap markImg, int x, int y){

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

    public Bitmap encodeQrCode(String content, Bitmap logo, BarcodeFormat format) throws WriterException {

        Matrix m = new Matrix();
        // Scale factors that bring any logo to 76 x 76 px. For example, a 152 px wide logo gets sx
        // = 0.5.
        float sx = 2f * LOGO_HALF_SIZE / logo.getWidth();
        float sy = 2f * LOGO_HALF_SIZE / logo.getHeight();
        m.setScale(sx, sy);

        Bitmap bitmap = Bitmap.createBitmap(logo, 0, 0,
                logo.getWidth(), logo.getHeight(), m, false);


        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H is ZXing's highest error correction, so the code stays readable with its centre
        // covered. The requested side is 160 dp in pixels, for example 480 x 480 at density 3.
        BitMatrix matrix = writer.encode(content,
                format,
                (int) (160 * getResources().getDisplayMetrics().density),
                (int) (160 * getResources().getDisplayMetrics().density), hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The strict bounds give a window of 75 px each way. With width 480, halfW = 240,
                // so x runs from 203 to 277 and reads logo columns 203 - 240 + 38 = 1 through 75.
                // Outside the window, dark modules become black and light ones stay 0, which is
                // fully transparent in ARGB_8888.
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
