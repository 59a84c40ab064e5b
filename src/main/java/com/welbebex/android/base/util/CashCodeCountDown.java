/*
 * Countdown timer for a verification-code button label. Each tick shows the remaining seconds in
 * gray and disables the view, and finishing restores the request-code text in blue and re-enables
 * it.
 */
package com.welbebex.android.base.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.welbebex.android.R;

public class CashCodeCountDown extends CountDownTimer {

	private Context context;
	private TextView codeView;

	public CashCodeCountDown(Context context, TextView getCodeTV,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.codeView = getCodeTV;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so with 4,700 ms left the label shows 4 followed by the
		// seconds suffix.
		codeView.setText(millisUntilFinished / 1000
				+ context.getString(R.string.dist_text_my_applycash_second));
		codeView.setTextColor(context.getResources()
				.getColor(R.color.text_gray));
		codeView.setEnabled(false);
	}

	@Override
	public void onFinish() {
		codeView.setText(context
				.getString(R.string.dist_text_my_applycash_get_verification_code));
		codeView.setTextColor(context.getResources().getColor(
				R.color.common_blue));
		codeView.setEnabled(true);
	}
}
