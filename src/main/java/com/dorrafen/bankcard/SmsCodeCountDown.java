/*
 * Sixty-second resend countdown that drives the owner's sendCodeText. Each tick disables it, shows
 * the seconds left and turns it grey. When the countdown finishes, it is enabled again with its
 * plain label in green.
 */
package com.dorrafen.bankcard;

import android.os.CountDownTimer;

/**
 * 短信信息重发倒计时
 */
final class SmsCodeCountDown extends CountDownTimer {

    private BankCardBindView owner;

    /**
     * construction
     */
    @SuppressWarnings("deprecation")
	public SmsCodeCountDown(BankCardBindView owner, long millisInFuture, long countDownInterval) {
        // The duration is fixed at 60,000 ms and the tick interval at 1,000 ms.
        super(60 * 1000, 1000);
        this.owner = owner;

    }

    //计时过程显示
    @Override
    public final void onTick(long millisUntilFinished) {
        owner.sendCodeText.setEnabled(false);
        // Integer division truncates the value, so 42,800 ms left shows as (42).
        owner.sendCodeText.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        owner.sendCodeText.setBackgroundColor(0xffbebebe);


    }

    //计时完毕时触发
    @Override
    public final void onFinish() {
    	owner.sendCodeText.setEnabled(true);
    	owner.sendCodeText.setText("获取验证码");
    	owner.sendCodeText.setBackgroundColor(0xff41a62e);
    }
}
