// Stand-in for the umeng social SDK's settings: the platform handlers, by request code, and whether the SDK toasts.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig SHARED = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<>();
    private boolean showToast = true;

    /** The settings that all services and handlers share. */
    public static SocializeConfig getSocialConfig() {
        return SHARED;
    }

    public void closeToast() {
        showToast = false;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler whose authorization answers under this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
