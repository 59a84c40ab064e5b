// Stand-in for the umeng social SDK's QZone handler: keeps the app id and key; no QZone client runs here.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QZONE);
        this.appId = appId;
        this.appKey = appKey;
    }
}
