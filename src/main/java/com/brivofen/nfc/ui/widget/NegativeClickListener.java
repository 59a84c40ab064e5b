/*
 * Left-button handler that passes the dialog and which value 0 to leftListener, leaving dismissal
 * to it.
 */
package com.brivofen.nfc.ui.widget;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	private MessageDialog dialog;

	NegativeClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.leftListener.onClick(dialog, 0);
	}
}
