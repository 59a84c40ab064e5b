/*
 * Used by ImageTask for URLs not ending in .png or .jpg. It passes the JSON array or the failure
 * error to the task's listener, if one is set.
 */
package com.dorrafen.image;

import com.dorrafen.http.JsonResponseHandler;

import org.json.JSONArray;

final class ImageJsonHandler extends JsonResponseHandler {
	private ImageTask owner;
	ImageJsonHandler(ImageTask task) {
		this.owner = task;
	}

	@Override
	public final void onFailureJson(Throwable e) {
		if (owner.listener != null) {
			owner.listener.onImageDownloaded(owner, e);
		}
	}
	
	@Override
	public final void onSuccessJson(JSONArray json) {
		if (owner.listener != null) {
			owner.listener.onImageDownloaded(owner, json);
		}
	}

}
