/*
 * A CountDownTimer bound to one button. Each tick disables the button and shows the remaining
 * whole seconds through a format string resource, and finishing re-enables it with the default
 * label. The caller chooses the duration and interval and must start the timer.
 */
package com.dranerel.commonbusinesslib.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {

    private final Context context;
    private final TextView button;

    public VerifyCodeCountDownTimer(Context context, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so with 60000 ms and a 1000 ms interval the first tick can
        // show 59 rather than 60; the format resource takes one long argument.
        button.setText(context.getString(AppResources.StringRes.base_vcode_countdown, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(context.getString(AppResources.StringRes.base_vcode_get));
    }
}
