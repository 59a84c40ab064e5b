package com.welbebex.android.base.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Periodic timer that keeps ticking while the activity is still alive.
 */
public class TickHandler extends Handler {

    /**
     * Each delivery re-posts MSG_TICK. The loop stops by itself once the activity is gone,
     * finishing or destroyed.
     */
    public static final int MSG_TICK = 0;

    private WeakReference<Activity> activityRef;
    /**
     * Timer frequency: default 1 second.
     */
    public int tickInterval = 1000;
    private OnTimeChangedListener listener;

    public TickHandler(Activity activity, int tickTime) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.tickInterval = tickTime;
    }

    public void start() {
        // Clearing first means repeated start calls never run two loops at once.
        stop();
        sendEmptyMessageDelayed(MSG_TICK, tickInterval);
    }

    public void stop() {
        removeMessages(MSG_TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (isAlive(activity)) {
            if (listener != null) {
                listener.onTick();
            }
            // Only MSG_TICK reschedules. Other message codes fire the listener once.
            if (msg.what == MSG_TICK) {
                start();
            }
        } else {
            stop();
        }
    }

    private static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * 设置计时回调
     *
     * @param listener
     */
    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 监听内部类
     *
     */
    public static interface OnTimeChangedListener {
        public void onTick();
    }
}
