/*
 * Ties the hosting screen's prepay card row to a pay password dialog. Each edit of the row's
 * amount field goes to the listener, capped at the card balance that onEvent keeps from the
 * server's answer. The dialog collects the password, and showVerifyNum or showBlockedTip reopens
 * it to show the server's reply. The listener must be set before the amount is edited or a dialog
 * button is clicked.
 */
package com.welbebex.android.template.order.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderCardPayType;

import java.math.BigDecimal;

/**
 * 预付卡支付: the confirm page's prepay card row, where the amount taken from the card balance is
 * typed, and the dialog for the pay password that goes with the order; the dialog shows the
 * verification code or the blocked tip the server answers with.
 */
public class PrePayDialog implements View.OnClickListener {

    private final Dialog dialog;
    private final View prepayLL;
    private final TextView balanceTV, verifyTV, tipTV;
    private final EditText amountET, passwordET;
    private OnPrePayListener listener;
    /**
     * This starts at zero, so the row stays hidden and any typed amount is capped to zero until a
     * balance arrives.
     */
    private BigDecimal balance = BigDecimal.ZERO;

    public PrePayDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.dialog_with_alpha);
        dialog.setContentView(R.layout.order_prepay_dialog);
        // These views are looked up in the activity, not the dialog, so the activity's content
        // view must already be set when the constructor runs.
        prepayLL = activity.findViewById(R.id.prepayLL);
        balanceTV = (TextView) activity.findViewById(R.id.balanceTV);
        amountET = (EditText) activity.findViewById(R.id.amountET);
        amountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString().trim();
                // An empty field or a lone decimal point counts as zero; otherwise the typed
                // amount is capped at the balance, e.g. 80 typed against a balance of 50 reports
                // 50.
                listener.onAmountChanged(amount.isEmpty() || amount.equals(".") ? BigDecimal.ZERO : new BigDecimal(amount).min(balance));
            }
        });
        verifyTV = (TextView) dialog.findViewById(R.id.verifyTV);
        tipTV = (TextView) dialog.findViewById(R.id.tipTV);
        passwordET = (EditText) dialog.findViewById(R.id.passwordET);
        dialog.findViewById(R.id.cancelTV).setOnClickListener(this);
        dialog.findViewById(R.id.confirmTV).setOnClickListener(this);
    }

    public void setOnPrePayListener(OnPrePayListener listener) {
        this.listener = listener;
    }

    /** 预付卡的余额 */
    public void onEvent(BeanOrderCardPayType bean) {
        if (bean.isSuccessCode() && bean.data != null) {
            for (BeanOrderCardPayType.PayTypeItem item : bean.data) {
                if (item.balance != null) {
                    // Each item that has a balance overwrites the previous one, so the last
                    // non-null balance wins, and a failed answer keeps the earlier balance.
                    balance = item.balance;
                }
            }
        }
        balanceTV.setText(balance.toPlainString());
        prepayLL.setVisibility(balance.signum() > 0 ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        tipTV.setVisibility(View.GONE);
        dialog.show();
    }

    public void showVerifyNum(String verifyNum) {
        verifyTV.setText(verifyNum);
        verifyTV.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public void showBlockedTip(String tip) {
        tipTV.setText(tip);
        tipTV.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public void resetInput() {
        passwordET.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmTV) {
            // The password is sent exactly as typed, without trimming, and either button then
            // dismisses the dialog.
            listener.onPasswordInput(passwordET.getText().toString());
        }
        dialog.dismiss();
    }

    public interface OnPrePayListener {
        void onAmountChanged(BigDecimal prepayAmount);

        void onPasswordInput(String pw);
    }
}
