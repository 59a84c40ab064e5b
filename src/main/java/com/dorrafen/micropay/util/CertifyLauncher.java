/*
 * Copies a native library from the app assets into the cache directory, loads it, and then starts
 * the payment plugin with a freshly built, signed JSON request. loadState guards the load: 0 means
 * not loaded, 1 means an attempt is running and 2 means loaded. A failed attempt resets it to 0,
 * so the next launch retries. The plugin is started whether or not the load succeeded.
 */
package com.dorrafen.micropay.util;

import android.app.Activity;

import com.brivofen.launcher.PayLauncher;
import com.brivofen.nfc.ui.PayStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONObject;

/**
 * Loads the bundled native library and starts the payment plugin.
 */
public final class CertifyLauncher {
	private static int loadState = 0;

	/**
	 * Builds the signed request JSON passed to the plugin.
	 */
	private static String buildRequestJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("merchantCode", 1000000200);
			jsonObject.put("outOrderId", randomDigits(12));
			jsonObject.put("nonceStr", randomDigits(32));
			jsonObject.put("noticeUrl",
					"http://payments-test.example/help/notifyUrl.html");
			// The sign covers the JSON before the sign field exists and is then added; if any step
			// throws, the JSON built so far is still returned.
			String sign = SignUtil.sign(
					SignUtil.digest(jsonObject.toString()), "YOUR_SIGN_KEY");
			jsonObject.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	private static String randomDigits(int count) {
		final String[] DIGITS_STRING = new String[] { "0", "1", "2", "3", "4",
				"5", "6", "7", "8", "9" };
		String text = "";
		// A count of zero or less gives an empty string; otherwise each character is drawn
		// independently, so 12 gives a 12-digit string that may start with 0.
		if (count <= 0) {
			return text;
		}
		Random random = new Random();
		for (int i = 0; i < count; i++) {
			text += DIGITS_STRING[random.nextInt(10)];
		}
		return text;
	}

	/**
	 * Copies the native library from assets to the cache directory and loads
	 * it once, then starts the payment plugin.
	 * 
	 * @param activity
	 */
	public static void launch(final Activity activity) {
		if (loadState == 0) {
			loadState = 1;
			try {
				File nativeLib = new File(activity.getCacheDir(),
						"zlinepaysdk");
				InputStream in = activity.getResources().getAssets()
						.open("zlinepaysdk");
				try {
					FileOutputStream out = new FileOutputStream(nativeLib);
					try {
						byte[] buffer = new byte[1024];
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				// Loads only after both streams are closed, so the copied file is complete.
				System.load(nativeLib.getAbsolutePath());
				loadState = 2;
			} catch (Exception e) {
				e.printStackTrace();
				loadState = 0;
			}
		}
		PayLauncher.launch(activity,
				PayStartActivity.class, buildRequestJson(), true);
	}

}
