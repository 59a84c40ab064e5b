/*
 * Builds the common request headers from AppConstants and the saved session, and derives
 * image-code and share links from the current base URL.
 */
package com.dranerel.commonbusinesslib.constants;

import android.content.Context;
import android.os.Build;

import com.dranerel.commonbusinesslib.utils.AppUtils;

import java.util.HashMap;

/**
 * 接口的公共请求头（A-CID、A-UA、A-SID）和由服务器地址拼出的链接。
 */
public class HeaderParams {

    public static final String HEADER_CID = "A-CID";
    public static final String HEADER_UA = "A-UA";
    public static final String HEADER_SID = "A-SID";

    public static HashMap<String, String> getHeaders(Context context) {
        // A new map is built on each call, so the headers reflect the current sid. With no saved
        // session, A-SID is the empty string.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HEADER_CID, AppConstants.CID);
        headers.put(HEADER_UA, getUserAgent());
        headers.put(HEADER_SID, AppUtils.getSid());
        return headers;
    }

    public static String getUserAgent() {
        // Example: SDK 28 on model X with channel c gives V1/welbebex/android&28/X&c.
        return "V1/welbebex/android&" + Build.VERSION.SDK_INT + "/" + Build.MODEL + "&" + AppUtils.getChannelName();
    }

    /** 切换服务器后重新选定地址 */
    public static void refresh() {
        AppConstants.init();
    }

    public static String getImageCodeUrl(String imageCodeId) {
        return AppConstants.BASE_URL + "hy-user/api/users/imageCode?imageCodeId=" + imageCodeId;
    }

    public static String buildImageUrl(String imageCodeId) {
        return getImageCodeUrl(imageCodeId);
    }

    /** 给分享链接带上分享人的渠道号 g_chan */
    public static String buildUrl(String url, String channelId) {
        if (url == null) {
            return null;
        }
        // Example: with channelId 7, a.html becomes a.html?g_chan=7 and a.html?x=1 becomes
        // a.html?x=1&g_chan=7.
        return url + (url.contains("?") ? "&" : "?") + "g_chan=" + channelId;
    }
}
