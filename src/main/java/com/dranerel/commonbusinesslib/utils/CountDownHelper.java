/*
 * Builds platform CountDownTimer objects that tick once a second and pass the remaining time to a
 * listener both as milliseconds and as an hours:minutes:seconds string; the shared instance holds
 * no state.
 */
package com.dranerel.commonbusinesslib.utils;

import android.os.CountDownTimer;

/**
 * 生成每秒回调一次的倒计时，剩余时间格式化为 时:分:秒。
 */
public class CountDownHelper {

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished, String hms);

        void onFinish();
    }

    private static final CountDownHelper INSTANCE = new CountDownHelper();

    public static CountDownHelper getInstance() {
        return INSTANCE;
    }

    /** 返回未启动的倒计时 */
    public CountDownTimer create(long millis, final OnCountDownListener listener) {
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated, so 3,725,400 ms gives s = 3725, shown as 01:02:05;
                // hours are not wrapped, so 100 hours or more prints three digits.
                long s = millisUntilFinished / 1000;
                listener.onTick(millisUntilFinished, String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }
}
