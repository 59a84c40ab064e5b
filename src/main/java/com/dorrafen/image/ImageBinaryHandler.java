/*
 * Receives the raw bytes for an ImageTask whose URL ends in .png or .jpg. It passes either the
 * bytes or the error to the task's listener, and skips the call when no listener is set. The
 * library's BinaryHttpResponseHandler checks the reply's content type against allowedTypes.
 */
package com.dorrafen.image;

import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

/**
 * 图片下载回调的帮助类
 *
 */
final class ImageBinaryHandler extends BinaryHttpResponseHandler {
	private ImageTask owner;
	ImageBinaryHandler(ImageTask task, String[] allowedTypes) {
		super(allowedTypes);
		this.owner = task;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onImageDownloaded(owner, error);
		}
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		if (owner.listener != null) {
			owner.listener.onImageDownloaded(owner, binaryData);
		}
	}
}
