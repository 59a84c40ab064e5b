// Stand-in for the umeng social SDK's platform handler: registers with the SDK under its platform's request code.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    private static final int REQUEST_CODE_BASE = 0x5500;

    protected SHARE_MEDIA media;

    protected UMSsoHandler(SHARE_MEDIA media) {
        this.media = media;
    }

    public int getRequestCode() {
        return REQUEST_CODE_BASE + media.ordinal();
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocialConfig().setSsoHandler(this);
    }

    /** Finishes an authorization; the stand-in starts none, so there is nothing to finish. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
