// Stand-in for the umeng social SDK's share service: no platform client runs here, so every share reports not sent.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    /** The status of a share that was not sent; 200 would mean sent. */
    private static final int STATUS_NOT_SENT = -1;

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocialConfig();
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    /** Tells the listener that the share started, then, from the main thread, that it was not sent. */
    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, STATUS_NOT_SENT, entity);
            }
        });
    }
}
