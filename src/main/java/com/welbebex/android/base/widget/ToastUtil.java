package com.welbebex.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the older screens; an empty text shows nothing.
 */
public class ToastUtil {

	public static void show(Context context, CharSequence text) {
		if (context != null && !TextUtils.isEmpty(text)) {
			Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showWarning(Context context, String text) {
		show(context, text);
	}

	public static void showTip(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showError(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showNotice(Context context, String text) {
		show(context, text);
	}
}
