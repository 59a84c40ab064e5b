// Stand-in for the umeng social SDK's SMS handler: SMS goes through the phone's own messaging app.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsHandler extends UMSsoHandler {

    public SmsHandler() {
        super(SHARE_MEDIA.SMS);
    }

    /** The messaging app is part of the phone; whether a SIM can send is the caller's check. */
    public boolean isClientInstalled() {
        return true;
    }
}
