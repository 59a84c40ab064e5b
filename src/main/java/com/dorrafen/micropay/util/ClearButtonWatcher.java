/*
 * Keeps a clear icon in step with an EditText. After each edit the icon is shown if the field
 * holds any text, and hidden as GONE, taking no space, once it is empty.
 */
package com.dorrafen.micropay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows an input's clear icon while the input holds text.
 */
public final class ClearButtonWatcher implements TextWatcher {

	private final EditText input;
	private final ImageView clearButton;

	public ClearButtonWatcher(EditText input, ImageView clearButton) {
		this.input = input;
		this.clearButton = clearButton;
	}

	/**
	 * Only the state after an edit matters, so the two earlier callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearButton.setVisibility(input.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
