/*
 * Sixty-second countdown for resending the SMS code, which drives the owner's sendCodeButton. Each
 * tick disables the button, shows the seconds left and turns it grey. When the countdown finishes,
 * the button is enabled again with its plain label and a green background.
 */
package com.dorrafen.bankcard;

import android.os.CountDownTimer;

/**
 * 短信重发倒计时
 */
@SuppressWarnings("deprecation")
final class BindCardPayCountDown extends CountDownTimer {

    /**
     * The view whose sendCodeButton is updated. The tick and finish callbacks read the button from
     * this view each time they run.
     */
    private BindCardPayView owner;

    /**
     * construction
     */
    public BindCardPayCountDown(BindCardPayView owner, long millisInFuture, long countDownInterval) {
        // The duration is fixed at 60,000 ms and the tick interval at 1,000 ms.
        super(60 * 1000, 1000);
        this.owner = owner;

    }

    //计时完毕时触发
    @Override
    public final void onFinish() {
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText("获取验证码");
        owner.sendCodeButton.setBackgroundColor(0xff41a62e);
    }

    //计时过程显示
    @Override
    public final void onTick(long millisUntilFinished) {
        owner.sendCodeButton.setEnabled(false);
        // Integer division truncates the value, so 59,400 ms left shows as (59). The first tick
        // therefore shows about 59 rather than 60.
        owner.sendCodeButton.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        owner.sendCodeButton.setBackgroundColor(0xffbebebe);
    }

}
