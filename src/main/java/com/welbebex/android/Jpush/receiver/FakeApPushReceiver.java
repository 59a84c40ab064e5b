/*
 * Handles JPush broadcasts and chooses what to do from the intent's action. Most actions are only
 * logged; when a notification is opened, the JSON extra is parsed into a JPushBean and an activity
 * is started through a custom action. Nothing runs unless the broadcast has a non-empty extras
 * bundle.
 */
package com.welbebex.android.Jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dranerel.lib.base.utils.LogUtils;
import com.welbebex.android.Jpush.bean.JPushBean;

/**
 * Custom receiver
 * Jpush消息自定义接收器
 */
public class FakeApPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Implicit action used to launch the screen for an opened notification, so whichever activity
     * declares it receives the parsed bean.
     */
    private static final String ACTION_JPUSH_LAUNCH_ACTIVITY = "com.welbebex.android.action.JPUSH_ACTIVITY";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts with no extras are ignored completely, including connection changes, whose
        // flag is also read from these extras.
        if (bundle != null && !bundle.isEmpty()) {
            LogUtils.logD(TAG, "[ApPushReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.logD(TAG, "[ApPushReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtils.logD(TAG, "[ApPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                onCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtils.logD(TAG, "[ApPushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtils.logD(TAG, "[ApPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtils.logD(TAG, "[ApPushReceiver] 用户点击打开了通知");
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extra)) {
                    // fastjson fills the bean's public fields by matching JSON keys; keys with no
                    // matching field are dropped and missing ones keep their defaults (null or 0).
                    JPushBean bean = JSON.parseObject(extra, JPushBean.class);
                    LogUtils.logD(TAG, "[ApPushReceiver] " + bean.toString());
                    final Intent i = new Intent(ACTION_JPUSH_LAUNCH_ACTIVITY);
                    // First copies every original extra, then overwrites EXTRA_EXTRA with the
                    // Parcelable bean. The launched activity therefore finds a JPushBean under
                    // that key, not the JSON string.
                    i.putExtras(bundle);
                    i.putExtra(JPushInterface.EXTRA_EXTRA, bean);
                    // NEW_TASK is needed because a receiver's Context is not an Activity.
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target
                    // instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtils.logD(TAG, "[ApPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[ApPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.logD(TAG, "[ApPushReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * Builds a log string with one line per key. Returns an empty string for a null bundle.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            sb.append("");
        } else {
            for (String key : bundle.keySet()) {
                // These two keys hold an int and a boolean. Reading them with getString would log
                // null, because Bundle returns null when the stored type differs.
                if (JPushInterface.EXTRA_NOTIFICATION_ID.equals(key)) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                } else if (JPushInterface.EXTRA_CONNECTION_CHANGE.equals(key)) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                } else {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                }
            }
        }
        return sb.toString();
    }


    private void onCustomMessage(Context context, Bundle bundle) {
    }
}
