package com.welbebex.lib.base.event;

import android.content.Context;
import android.text.TextUtils;

import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.net.bean.SessionIdBean;

import de.greenrobot.event.EventBus;

/**
 * Keeps the session id that the server hands out in the A-SID response header: AppConfig posts a
 * SessionIdBean for each such header, and this stores it, so the next request sends it back.
 */
public class SidManager {

    private static SidManager instance;

    private Context context;

    private SidManager() {
        EventBus.getDefault().register(this);
    }

    public static synchronized SidManager getInstance(Context context) {
        if (instance == null) {
            instance = new SidManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onEvent(SessionIdBean bean) {
        if (!TextUtils.isEmpty(bean.sid)) {
            UserPreferences.getInstance(context).setSid(bean.sid);
        }
    }
}
