package com.brivofen.nfc.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The plugin's loading dialog: a spinner with a message.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
