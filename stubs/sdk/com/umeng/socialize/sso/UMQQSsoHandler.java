// Stand-in for the umeng social SDK's QQ handler: keeps the app id and key; no QQ client runs here.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QQ);
        this.appId = appId;
        this.appKey = appKey;
    }
}
