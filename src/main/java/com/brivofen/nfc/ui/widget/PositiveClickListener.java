/*
 * Right-button handler that passes the dialog and which value 1 to rightListener, leaving
 * dismissal to it.
 */
package com.brivofen.nfc.ui.widget;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	private MessageDialog dialog;

	PositiveClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.rightListener.onClick(dialog, 1);
	}
}
