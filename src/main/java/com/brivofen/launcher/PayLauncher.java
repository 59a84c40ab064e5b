package com.brivofen.launcher;

import android.app.Activity;
import android.content.Intent;

import com.brivofen.core.PluginConstants;

/**
 * Starts an activity of the NFC plugin with the caller's request; its result comes back to the
 * caller under PluginConstants.NFC_REQUEST_CODE.
 */
public final class PayLauncher {

	private PayLauncher() {
	}

	public static void launch(Activity activity, Class<?> activityClass, String requestJson, boolean forResult) {
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra(PluginConstants.EXTRA_REQUEST, requestJson);
		if (forResult) {
			activity.startActivityForResult(intent, PluginConstants.NFC_REQUEST_CODE);
		} else {
			activity.startActivity(intent);
		}
	}
}
