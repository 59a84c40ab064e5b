/*
 * Full-screen text editor dialog with an emoji panel that returns its result through
 * OnTextConfirmListener. setData must be called before the view is created, so the field starts
 * with the given text and the buttons have a listener. The back button confirms the text as it was
 * passed in, while the right button confirms what is in the field; both then dismiss. Emoji taps
 * from EmoticonView are converted and inserted at the cursor.
 */
package com.welbebex.android.distribution.edit.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welbebex.android.R;
import com.welbebex.android.distribution.edit.emoji.EmojiHelper;
import com.welbebex.android.distribution.edit.emoji.EmoticonView;

public class DistTextEditDialog extends DialogFragment implements EmoticonView.OnEmoticonListener{

    private View rootView;
    /**
     * Starts empty so that setText gets a non-null value when setData was never called.
     */
    private String text = "";
    private OnTextConfirmListener listener;
    private EditText textField;
    private EmoticonView emojiView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PostDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.dist_text_edit_dialog, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the initial text, so any edits are dropped when leaving by back.
                if(null != listener) listener.onTextConfirmed(text);
                DistTextEditDialog.this.dismiss();
            }
        });
        rootView.findViewById(R.id.rightTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener) listener.onTextConfirmed(textField.getText().toString());
                DistTextEditDialog.this.dismiss();
            }
        });
        emojiView = (EmoticonView) rootView.findViewById(R.id.emojiView);
        // Registers this dialog as the emoji listener; setup also shows the first category.
        emojiView.setup(getContext(), this, getResources());
        textField = (EditText) rootView.findViewById(R.id.textEditET);
        textField.setText(text);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setData(String text, OnTextConfirmListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onEmoticonSelected(String text) {
        Editable editable = textField.getText();
        // The selection end is the cursor, or the end of a selected range, so a selection is kept
        // and the emoji goes after it.
        int index = textField.getSelectionEnd();
        String emoji = EmojiHelper.getInstance(getActivity()).toDisplayText(text);
        // The emoji goes in at the cursor position.
        editable.insert(index, emoji);
        // Moves the cursor past the inserted text. For example, a cursor at 3 and a two-char
        // display string put it at 5.
        textField.setSelection(index + emoji.length());
    }

    @Override
    public void onBackspace() {
        // simulate a press of the delete key
        textField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // The matching up event completes the key press the down event started; the EditText's own
        // key handling does the deletion.
        textField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public interface OnTextConfirmListener {
        void onTextConfirmed(String text);
    }
}
