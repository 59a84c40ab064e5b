/*
 * Builds a dialog whose only content is a masked text field created in code.
 */
package com.dorrafen.micropay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * A dialog that asks for the pay password.
 */
public final class CustomDialog extends Dialog {

	public CustomDialog(Context context, DialogInterface.OnDismissListener listener) {
		super(context);
		EditText passwordInput = new EditText(context);
		// The password variation masks the text only when combined with TYPE_CLASS_TEXT.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setContentView(passwordInput);
	}
}
