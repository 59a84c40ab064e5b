/*
 * Lets a host activity get an image from the camera or the gallery, passes it through the system
 * crop screen, and saves the cropped result as a JPEG file whose Uri goes to a callback.
 * openCamera or openGallery starts the first request. The host must forward its activity results
 * to onActivityResult, which chains the pick or camera result into cropImage and then handles the
 * crop result. cropUri and photoFile carry state between these steps, so the same instance must
 * receive every result. Static helpers convert bitmaps and files to and from Base64.
 */
package com.welbebex.android.base.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePicker {
    /**
     * Request codes let onActivityResult tell the three results apart, so the values must differ.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_CROP = 3;

    /**
     * Name of the camera's output file at the external storage root; the camera result branch
     * rebuilds the same path, so both uses must agree.
     */
    private static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
    /**
     * Folder where saveBitmap writes cropped images; it is created on the first save if absent.
     */
    private static final String PICTURE_DIR = Environment.getExternalStorageDirectory() + "/shopapp/essay/picture";

    private Activity activity;
    private Bitmap bitmap;
    /**
     * Set by cropImage and read when the crop result arrives; the cropped image is decoded from
     * this Uri.
     */
    private Uri cropUri;
    /**
     * Set only on a camera result and deleted after the crop is saved; it stays null after a
     * gallery pick, so nothing is deleted then.
     */
    private File photoFile;

    private PickCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * When external storage is mounted, the camera is told to write the full-size photo to the
     * temporary file; otherwise the camera result branch shows a toast instead of cropping.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断SD卡
        if (isSdCardMounted()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_NAME)));
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 判断SD卡是否挂载
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Call this from the host activity's onActivityResult with the same arguments. The gallery
     * branch checks only that data is non-null, not resultCode. Any exception in the chain is
     * printed and swallowed, so the callback is then not invoked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, PickCallback callback) {
        this.setCallback(callback);
        try {
            // 从本地相册中获取图片处理
            if (requestCode == REQUEST_PICK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // 发送图片裁剪请求
                    cropImage(uri);
                }
            } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                // 如果有SD卡先发送图片裁剪请求
                if (isSdCardMounted()) {
                    photoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
                    cropImage(Uri.fromFile(photoFile));
                } else {
                    ToastUtil.show(activity, "未找到存储卡，无法存储照片！");
                }
                // 保存裁剪后的图片并回调
            } else if (requestCode == REQUEST_CROP) {
                if (data != null) {
                    // The crop screen wrote to cropUri rather than into data, so the image is read
                    // back from that Uri; data only has to be non-null as a sign the crop
                    // finished.
                    InputStream in = activity.getContentResolver().openInputStream(cropUri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    Uri bitmapUri = saveBitmap(bitmap);
                    bitmap.recycle();
                    // The callback gets the saved copy's Uri, not cropUri, so the next crop can
                    // overwrite the shared crop output.
                    if (callback != null && bitmapUri != null) {
                        callback.onImageReady(bitmapUri);
                    }
                    // Removes the camera's temporary photo once the cropped copy is saved; the
                    // result is only logged.
                    boolean delete = false;
                    if (photoFile != null) {
                        delete = photoFile.delete();
                    }
                    Logger.d("camera delete = " + delete);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the crop screen over the given image. The 750:480 ratio and the 400 by 256 output
     * have the same proportion, since 750/480 and 400/256 both equal 1.5625, so scaling keeps the
     * chosen crop shape. Output always goes to small.jpg at the storage root and replaces any
     * earlier crop.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 480);
        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 256);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Inverse of encodeBase64: decodes the Base64 text to bytes and then to a bitmap;
     * BitmapFactory returns null when the bytes are not an image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] bitmapArray;
        bitmapArray = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * Returns null for a null bitmap; otherwise the bitmap is written as quality-100 JPEG and the
     * bytes are Base64-encoded with the line breaks that the DEFAULT flag adds.
     */
    public static String encodeBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
           if (bitmap != null) {

               baos = new ByteArrayOutputStream();
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

               baos.flush();
               baos.close();

               byte[] bitmapBytes = baos.toByteArray();
               result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
           }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Reads the whole file into a buffer sized to its length and returns it Base64-encoded; the
     * size must fit in an int, and a missing file throws to the caller.
     */
    public static String readFileBase64(String path) throws Exception{

        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);

        byte[] buffer = new byte[(int)file.length()];


        inputFile.read(buffer);
        inputFile.close();

        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }


    /**
     * Writes the bitmap as quality-100 JPEG into PICTURE_DIR under "tempImg" plus the current
     * milliseconds, with no file extension. Returns null when writing throws an IOException. After
     * a successful write the bitmap is recycled, so callers must not draw it afterwards.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        File f =null;
        try {
            File dirs = new File(PICTURE_DIR);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            f = new File(PICTURE_DIR, "tempImg" + System.currentTimeMillis());
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(f));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Logger.d( "------------------------------------------------- file.length() = " + f.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Uri.fromFile(f);
    }


    /**
     * Re-encodes as JPEG until the size in whole kilobytes is at most 70. For example, 72,703
     * bytes gives 72703/1024 = 70 and stops the loop, while 72,704 gives 71 and goes on. Each pass
     * uses the quality from before the decrement, so the second pass repeats 100 and later passes
     * use 90, 80 and so on. The input is recycled and a bitmap decoded from the final bytes is
     * returned.
     */
    private Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int compress = 100;
        image.compress(Bitmap.CompressFormat.JPEG, compress, baos);    //质量压缩方法，这里100表示不压缩，吧压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 70) {    //循环判断如果压缩后图片是否大于70kb,大于继续压缩
            baos.reset();        //重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, compress, baos);    //这里压缩compress%，把压缩后的数据存放到baos中
            compress -= 10;    //每次都减少10
            Logger.d("------------------------------------------------- length " + baos.toByteArray().length);
        }
        image.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());    //把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);    //把ByteArrayInputStream数据生成图片
        return bitmap;
    }



    /**
     * inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight from the header
     * without allocating pixels; the result reads "width,height", e.g. "400,256". The argument
     * goes to decodeFile, so it must be a file path.
     */
    public String getImageSize(String imageUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri, options);
        String imgSize = options.outWidth + "," + options.outHeight;
        Logger.d("Test", "Bitmap imgSize == " + imgSize);
        return imgSize;
    }



    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the Uri of the saved cropped file after the crop result is handled.
     */
    public interface PickCallback {
        public void onImageReady(Uri uri);
    }
}
