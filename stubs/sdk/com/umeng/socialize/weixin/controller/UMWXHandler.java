// Stand-in for the umeng social SDK's WeChat handler: serves WeChat friends, or moments once set to circle.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private final String appId;
    private final String appSecret;
    private boolean showCompressToast = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(SHARE_MEDIA.WEIXIN);
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void showCompressToast(boolean show) {
        this.showCompressToast = show;
    }

    public void setToCircle(boolean toCircle) {
        media = toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
