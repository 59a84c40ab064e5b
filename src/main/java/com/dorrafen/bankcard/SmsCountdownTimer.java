package com.dorrafen.bankcard;

import android.os.CountDownTimer;

/**
 * Countdown for the resend link on MobilePayView that always runs 60 seconds in 1-second steps,
 * whatever timing the constructor is given. Each tick disables and greys the link and shows the
 * whole seconds left, so 45300 ms shows "(45)". onFinish re-enables the link and restores its text
 * and colour.
 */
final class SmsCountdownTimer extends CountDownTimer {
    private MobilePayView owner;

    public SmsCountdownTimer(MobilePayView page, long millisInFuture, long countDownInterval) {
        super(60000L, 1000L);
        owner = page;
    }

    public final void onFinish() {
        owner.resendSmsLink.setEnabled(true);
        owner.resendSmsLink.setText("　获取验证码　");
        owner.resendSmsLink.setBackgroundColor(0xff41a62e);
    }

    public final void onTick(long millisUntilFinished) {
        owner.resendSmsLink.setEnabled(false);
        owner.resendSmsLink.setText("获取验证码(" + millisUntilFinished / 1000L + ")");
        owner.resendSmsLink.setBackgroundColor(0xffbebebe);
    }
}
