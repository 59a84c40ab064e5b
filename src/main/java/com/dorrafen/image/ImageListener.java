package com.dorrafen.image;

/**
 * Told when an ImageTask ends: result is the image bytes, the JSON array, or the error.
 */
public interface ImageListener {

	void onImageDownloaded(ImageTask task, Object result);
}
