package com.welbebex.lib.distribution.message.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** When the user last opened the system and the order message lists; older messages count as read. */
public class MessagePrefs {

    private final SharedPreferences prefs;

    private MessagePrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dist_message", Context.MODE_PRIVATE);
    }

    public static MessagePrefs getInstance(Context context) {
        return new MessagePrefs(context);
    }

    public long getNotifyTime() {
        return prefs.getLong("notifyTime", 0L);
    }

    public void setNotifyTime(long time) {
        prefs.edit().putLong("notifyTime", time).apply();
    }

    public void setOrderTime(long time) {
        prefs.edit().putLong("orderTime", time).apply();
    }
}
