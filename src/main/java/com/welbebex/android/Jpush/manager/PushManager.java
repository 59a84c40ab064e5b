package com.welbebex.android.Jpush.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.lib.base.utils.LogUtils;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Starts the push client and binds this session to it under an alias; the alias is the token the
 * listener gets once the push client has taken it.
 */
public class PushManager {

    public interface OnTokenListener {
        void onToken(String token);
    }

    private static PushManager instance;
    private final Context context;
    private OnTokenListener tokenListener;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void setOnTokenListener(OnTokenListener listener) {
        tokenListener = listener;
    }

    public void init() {
        JPushInterface.init(context);
        setAlias(AppUtils.getSid());
    }

    /** Clears the alias, so that no push reaches this device for the user any more. */
    public void stopPush() {
        setAlias("");
    }

    private void setAlias(String alias) {
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                LogUtils.d("push alias " + alias + ": " + code);
                if (code == 0 && !TextUtils.isEmpty(alias) && tokenListener != null) {
                    tokenListener.onToken(alias);
                }
            }
        });
    }
}
