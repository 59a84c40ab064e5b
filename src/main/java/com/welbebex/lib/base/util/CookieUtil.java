package com.welbebex.lib.base.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.welbebex.lib.module.user.util.UserPreferences;

/** Hands the session to web pages: the sid as cookie A-SID on the shop's own hosts. */
public class CookieUtil {

    private static final String[] HOSTS = {"http://m.mall.example", "http://m.shop.example", "http://m.store.example"};

    public static void syncCookies(Context context) {
        String sid = UserPreferences.getInstance(context).getSid();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        for (String host : HOSTS) {
            cookies.setCookie(host, "A-SID=" + sid);
        }
        cookies.flush();
    }
}
