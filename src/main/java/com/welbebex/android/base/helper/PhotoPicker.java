/*
 * Gets a square image for an activity: showPicker opens a camera-or-gallery dialog, and the chosen
 * photo goes through the system crop action at a 1:1 aspect and outputWidth by outputHeight
 * pixels. The cropped file is then decoded and passed to the activity's onImageSelected. The host
 * activity must implement ResultCallback and forward its onActivityResult here, because camera,
 * gallery and crop results all arrive through that method. Temporary photo and crop files use
 * fixed names in the root of external storage.
 */
package com.welbebex.android.base.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.edit.widget.SelectPhotoDialog;

import java.io.File;

public class PhotoPicker {

	/**
	 * The host must not use these request codes for its own requests, or onActivityResult here
	 * would handle their results.
	 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP = 3;

	private static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
	private static final String TEMP_CROP_NAME = "temp_photo_crop.jpg";

	/**
	 * Read by cropImage when the crop starts, so change them before that point.
	 */
	public int outputWidth = 100;
	public int outputHeight = 100;

	private File cameraFile;
	/**
	 * Set before each crop and rebuilt from its fixed name if it is null when the crop result
	 * arrives.
	 */
	private File cropFile;
	private Activity activity;
	private SelectPhotoDialog dialog;

	private Bitmap bitmap;

	ResultCallback callback;

	public interface ResultCallback {
		void onImageSelected(Bitmap bitmap);
	}

	public PhotoPicker(Activity activity) {
		this.activity = activity;
		// Throws ClassCastException if the activity does not implement ResultCallback.
		callback = (ResultCallback) activity;
	}

	public void showPicker(FragmentManager fm) {
		dialog = new SelectPhotoDialog();
		dialog.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_take_photo:
					takePhoto();
					break;
				case R.id.btn_pick_photo:
					pickFromGallery();
					break;
				}

				// The dialog closes after either button and after a click on any other view.
				dialog.dismiss();
			}
		});
		dialog.show(fm, "dialog");
	}

	private void pickFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_GALLERY);
		} catch (Exception e) {
			ToastUtil.showError(activity, activity.getString(R.string.run_gallery_error));
		}
	}

	private void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Without mounted storage, the camera gets no EXTRA_OUTPUT, and the result handler
			// then shows the no-SD-card tip instead of cropping.
			if (isSdCardMounted()) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME)));
			}
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			ToastUtil.showError(activity, activity.getString(R.string.run_camera_error));
		}
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other result code, such as a cancel, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_GALLERY) {
				if (data != null) {
					cropFile = new File(Environment.getExternalStorageDirectory(), TEMP_CROP_NAME);
					Uri uri = data.getData();
					cropImage(uri);
				}
			} else if (requestCode == REQUEST_CAMERA) {
				if (isSdCardMounted()) {
					// The camera was asked to write to this same fixed path in takePhoto.
					cameraFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
					cropFile = new File(Environment.getExternalStorageDirectory(), TEMP_CROP_NAME);
					cropImage(Uri.fromFile(cameraFile));
				} else {
					ToastUtil.showTip(activity, activity.getString(R.string.user_info_no_sdcard));
				}
			} else {
				if (requestCode == REQUEST_CROP) {
					if (data != null) {
						if (cropFile == null) {
							cropFile = new File(Environment.getExternalStorageDirectory(), TEMP_CROP_NAME);
						}
						// Because return-data is false, the image comes from the file the crop
						// wrote and data is only checked for null; decodeFile gives null for a
						// missing or undecodable file, and that null reaches the callback.
						bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
						callback.onImageSelected(bitmap);
					}
				}
			}
		}
	}

	private void cropImage(Uri uri) {
		// If no activity handles this crop action, the gallery error toast is shown instead.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// With the default values the result is 100 by 100 pixels, and aspectX and aspectY of 1
		// keep the crop box square.
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); //关闭人脸识别
		intent.putExtra("return-data", false);
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showError(activity, activity.getString(R.string.run_gallery_error));
		}
	}
}
