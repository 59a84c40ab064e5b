package com.welbebex.lib.base.util;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device and screen helpers: the device alias sent in the A-UA header, the push alias made from a
 * session id, the screen width and hiding the keyboard.
 */
public class AliasGenerator {

    /** The device's alias for the user agent: its Android id, or "" when it has none. */
    public static String getAlias(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The push alias of a session: the 32 hex digits of the sid's MD5, the same for the same sid;
     * "" for no session, which clears the alias.
     */
    public static String generate(String sid) {
        if (sid == null || sid.isEmpty()) {
            return "";
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sid.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
