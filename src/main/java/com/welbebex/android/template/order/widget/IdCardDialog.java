/*
 * Shows a dialog prefilled with a receiver name and ID number for checking. On confirm it reports
 * the edited, trimmed values to the listener, together with the aid given to show. Cancel tells
 * the listener and closes the dialog, but confirm leaves it open, so the caller closes it with
 * close() once it accepts the values.
 */
package com.welbebex.android.template.order.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.welbebex.android.R;

/**
 * 下单前核对收件人姓名与身份证号
 */
public class IdCardDialog implements View.OnClickListener {

    private final Dialog dialog;
    private final EditText receiverET, idCardET;
    private OnCheckListener listener;
    /**
     * onConfirm passes this back unchanged, and each show call replaces it.
     */
    private long aid;

    public IdCardDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.dialog_with_alpha);
        dialog.setContentView(R.layout.order_idcard_dialog);
        receiverET = (EditText) dialog.findViewById(R.id.receiverET);
        idCardET = (EditText) dialog.findViewById(R.id.idCardET);
        dialog.findViewById(R.id.cancelTV).setOnClickListener(this);
        dialog.findViewById(R.id.confirmTV).setOnClickListener(this);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void show(long aid, String idcard, String receiver) {
        this.aid = aid;
        receiverET.setText(receiver);
        idCardET.setText(idcard);
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmTV) {
            // Every click reaches the listener, so setOnCheckListener must be called before the
            // dialog is shown.
            listener.onConfirm(aid, idCardET.getText().toString().trim(), receiverET.getText().toString().trim());
        } else {
            listener.onCancel();
            close();
        }
    }

    public interface OnCheckListener {
        void onCancel();

        void onConfirm(long aid, String idcard, String receiver);
    }
}
