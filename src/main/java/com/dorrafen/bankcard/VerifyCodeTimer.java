/*
 * Drives the send-code button of a CardVerifyPage: each tick disables it and shows the seconds
 * left, and finishing re-enables it and restores its label and color.
 */
package com.dorrafen.bankcard;

import android.os.CountDownTimer;

final class VerifyCodeTimer extends CountDownTimer {
  private CardVerifyPage owner;
  
  // The passed durations are ignored; the countdown always runs 60 seconds in 1 second steps.
  public VerifyCodeTimer(CardVerifyPage owner, long millisInFuture, long countDownInterval) {
    super(60000L, 1000L);
    this.owner = owner;
  }
  
  @Override
  public final void onFinish() {
    this.owner.sendCodeButton.setEnabled(true);
    this.owner.sendCodeButton.setText("　获取验证码　");
    this.owner.sendCodeButton.setBackgroundColor(-12474834);
  }
  
  @Override
  public final void onTick(long millisUntilFinished) {
    this.owner.sendCodeButton.setEnabled(false);
    // Whole seconds, truncated: 59500 ms left shows 59.
    this.owner.sendCodeButton.setText("获取验证码(" + millisUntilFinished / 1000L + ")");
    this.owner.sendCodeButton.setBackgroundColor(-4276546);
  }
}
