/*
 * Click handler that cancels its MessageDialog; the dialog uses it as the right button's default
 * action.
 */
package com.brivofen.nfc.ui.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private MessageDialog dialog;

	CancelClickListener(MessageDialog dialog2) {
		this.dialog = dialog2;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
