/*
 * Countdown timer for the registration-code button. Each tick shows the remaining whole seconds on
 * a gray background and disables the view, and finishing restores the get-code text on white and
 * re-enables it.
 */
package com.welbebex.android.base.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.welbebex.android.R;

public class RegisterCodeCountDown extends CountDownTimer {

	private Context context;
	private TextView codeView;
	

	public RegisterCodeCountDown(Context context, TextView getCodeTV,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.codeView = getCodeTV;
	}

	/**
	 * getColor(int) is deprecated on newer APIs, and the annotation only silences that warning.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onTick(long millisUntilFinished) {
		codeView.setText(millisUntilFinished / 1000
				+ context.getString(R.string.dist_text_my_applycash_second));
		codeView.setBackgroundColor(context.getResources().getColor(R.color.darker_gray));
		codeView.setEnabled(false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFinish() {
		codeView.setText(context
				.getString(R.string.user_register_getcode));
		codeView.setBackgroundColor(context.getResources().getColor(R.color.white));
		codeView.setEnabled(true);
	}
}
