package com.welbebex.android.base.widget;

import android.content.Context;

/**
 * The older screens' loading dialog: a spinner with an optional message.
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
		setCancelable(true);
	}

	public void show(String message) {
		setMessage(message);
		show();
	}
}
