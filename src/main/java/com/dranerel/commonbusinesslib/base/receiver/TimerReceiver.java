/*
 * Turns the system's ACTION_TIME_TICK broadcast, which is sent once a minute, into a TimeTickEvent
 * of type MIN posted on the default EventBus. Any other action is ignored.
 */
package com.dranerel.commonbusinesslib.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * 时间Receiver
 * 将时间相关事件进行分发
 */
public class TimerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            TimeTickEvent timeTickEvent = new TimeTickEvent();
            timeTickEvent.type = TimeTickEvent.MIN;
            EventBus.getDefault().post(timeTickEvent);
        }
    }

    /**
     * The type field defaults to SECOND, so subscribers should check it rather than assume MIN.
     */
    public static class TimeTickEvent {
        public static final String SECOND = "TYPE_SECOND";//秒
        public static final String MIN = "TYPE_MIN";//分
        public static final String HOUR = "TYPE_HOUR";//小时

        /**
         * HOUR is never assigned here.
         */
        public String type = SECOND;
    }
}
