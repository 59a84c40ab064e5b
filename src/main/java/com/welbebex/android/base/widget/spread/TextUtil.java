package com.welbebex.android.base.widget.spread;

import android.widget.TextView;

public class TextUtil {

	/** Sets the text when the view exists; a null text shows as empty. */
	public static void setText(TextView view, CharSequence text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}
}
