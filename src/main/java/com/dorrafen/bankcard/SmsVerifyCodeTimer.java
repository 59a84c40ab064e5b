/*
 * Counts down the resend wait on an SMS verify page, driving the page's resend button through it.
 */
package com.dorrafen.bankcard;

import android.os.CountDownTimer;

//验证码计时器
 final class SmsVerifyCodeTimer extends CountDownTimer {

    private SmsVerifyPage page;

    public SmsVerifyCodeTimer(SmsVerifyPage page, long millisInFuture, long countDownInterval) {
        // The wait is always 60 seconds, with one tick per second.
        super(60000, 1000);
        this.page = page;
    }

    @Override
    public final void onFinish() {
        page.resendButton.setEnabled(true);
        page.resendButton.setText("　获取验证码　");
        page.resendButton.setBackgroundColor(0xff41a62e);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        page.resendButton.setEnabled(false);
        // Whole seconds left, rounded down: 42 500 ms left shows 42.
        page.resendButton.setText("获取验证码(" + (millisUntilFinished / 1000L) + ")");
        page.resendButton.setBackgroundColor(0xffbebebe);
    }
}
