package com.dorrafen.bankcard;

import android.os.CountDownTimer;

import com.welbebex.android.R;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Drives getCodeButton of a BindCardPasswordPage. When finished it uses the owner's strokeColor, which is
 * read at that moment, so a later change to it still takes effect.
 */
final class ResendCodeTimer extends CountDownTimer {
  private BindCardPasswordPage owner;
  
  // The passed durations are ignored; the countdown always runs 60 seconds in 1 second steps.
  public ResendCodeTimer(BindCardPasswordPage owner, long millisInFuture, long countDownInterval) {
    super(60000L, 1000L);
    this.owner = owner;
  }
  
  @Override
  public final void onFinish() {
    this.owner.getCodeButton.setEnabled(true);
    this.owner.getCodeButton.setText("重新获取验证码");
    this.owner.getCodeButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding),
        this.owner.strokeColor, this.owner.strokeColor, null));
  }
  
  @Override
  public final void onTick(long millisUntilFinished) {
    this.owner.getCodeButton.setEnabled(false);
    // Integer division truncates, so 30999 ms left shows 30.
    this.owner.getCodeButton.setText("获取验证码 (" + millisUntilFinished / 1000L + "秒)");
    this.owner.getCodeButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), -4276546, -4276546, null));
  }
}
