/*
 * Formats a card number field into groups of four digits separated by spaces as the user types,
 * and shows the clear icon only while the field holds text. beforeTextChanged empties the shared
 * buffer and counts the old spaces. onTextChanged copies the new text into the buffer and decides
 * whether to reformat. afterTextChanged rebuilds the text and moves the cursor past any added
 * spaces; its setText call runs all three callbacks again on this same watcher.
 */
package com.dorrafen.micropay.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class CardNoTextWatcher implements TextWatcher {

	private int previousLength = 0;
	private int currentLength = 0;
	/**
	 * Set by onTextChanged when an edit needs reformatting. It is still true while
	 * afterTextChanged calls setText, so the nested onTextChanged clears it and the nested pass
	 * does not reformat.
	 */
	private boolean formatPending = false;
	private int cursorPosition = 0;
	private EditText editText;
	private ImageView clearIcon;
	private StringBuffer buffer = new StringBuffer();
	private char[] chars ;
	private int spaceCount = 0;

	public CardNoTextWatcher(EditText editText, ImageView clearIcon) {
		this.editText = editText;
		this.clearIcon = clearIcon;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (formatPending) {
			cursorPosition = editText.getSelectionEnd();
			for (int k = 0; k < buffer.length(); k++) {
				if (buffer.charAt(k) == ' ') {
					buffer.deleteCharAt(k);
					k--;
				}
			}
			int spaceCount = 0;
			for (int i = 0; i < buffer.length(); i++) {
				// Positions are counted after earlier inserts and the loop bound grows with each
				// insert, so "1234567812345678" becomes "1234 5678 1234 5678" with no trailing
				// space.
				if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
					buffer.insert(i, ' ');
					spaceCount++;
				}
			}
			// Only a net gain in spaces moves the cursor: typing a fifth digit after "1234" turns
			// zero spaces into one, so the cursor moves from 5 to 6.
			if (spaceCount > this.spaceCount) {
				cursorPosition += (spaceCount - this.spaceCount);
			}
			chars = new char[buffer.length()];
			
			buffer.getChars(0, buffer.length(), chars, 0);
			String result = buffer.toString();

			if (cursorPosition > result.length()) {
				cursorPosition = result.length();
			} else if (cursorPosition < 0) {
				cursorPosition = 0;
			}
			editText.setText(result);
			Selection.setSelection(editText.getText(), cursorPosition);
			formatPending = false;
		}

		if (editText.getText().toString() != null
				&& !editText.getText().toString().equals("")) {
			clearIcon.setVisibility(View.VISIBLE);
		} else {
			clearIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		spaceCount = 0;
		for(int i=0;i<s.length();i++){
			if(s.charAt(i)==' '){
				spaceCount ++;
			}
		}
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		currentLength = s.length();
		buffer.append(s.toString());
		// Skips reformatting when the length is unchanged, when the text has three characters or
		// fewer, or in the nested call from setText, where formatPending is already true.
		if (currentLength == previousLength || currentLength <= 3
				|| formatPending) {
			formatPending = false;
		} else {
			formatPending = true;
		}
	}
}
