/*
 * Wraps the application's private app_prefs file. Each getInstance call builds a fresh wrapper
 * over the application context, so all instances read and write the same stored values and hold no
 * state of their own. Reads fall back to an empty string or false when a key was never written.
 * Writes use apply, so a change is visible to the next read at once and reaches disk later.
 */
package com.welbebex.lib.module.user.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session kept in SharedPreferences: the session id (sent as A-SID with every request), the
 * push alias last reported, and the user's flags. The token is the session id under another
 * name.
 */
public class UserPreferences {

    private static final String PREFS = "app_prefs";
    private final SharedPreferences prefs;

    private UserPreferences(Context context) {
        // Opening the file through the application context means any context of the app reaches
        // the same file, and the wrapper holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A view of the preferences of the given context's application (Android caches the file). */
    public static UserPreferences getInstance(Context context) {
        return new UserPreferences(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Each put opens its own editor, so two setters called in a row are two separate writes,
        // not one atomic update.
        prefs.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key) {
        // Flags default to false, so a rebate, firstLogin or logined key that was never written
        // reads as not set.
        return prefs.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getSid() {
        // An empty string, not null, means no session id is stored.
        return getString("sid", "");
    }

    public void setSid(String sid) {
        putString("sid", sid);
    }

    /**
     * Writes the same sid key, so a later getSid returns this token.
     */
    public void setToken(String token) {
        setSid(token);
    }

    public String getAToken() {
        return getString("aToken", "");
    }

    public void setAToken(String aToken) {
        putString("aToken", aToken);
    }

    public String getGChan() {
        return getString("gChan", "");
    }

    public void setGChan(String gChan) {
        putString("gChan", gChan);
    }

    public void setNickName(String nickName) {
        putString("nickName", nickName);
    }

    public String getCashType() {
        return getString("cashType", "");
    }

    public void setCashType(String cashType) {
        putString("cashType", cashType);
    }

    public void setAccount(String account) {
        putString("account", account);
    }

    public void setUserInfo(String userInfo) {
        putString("userInfo", userInfo);
    }

    public boolean isRebate() {
        return getBoolean("rebate");
    }

    public void setRebate(boolean rebate) {
        putBoolean("rebate", rebate);
    }

    public boolean isFirstLogin() {
        return getBoolean("firstLogin");
    }

    public void setFirstLogin(boolean firstLogin) {
        putBoolean("firstLogin", firstLogin);
    }

    public boolean isLogined() {
        return getBoolean("logined");
    }

    public void setLogined(boolean logined) {
        putBoolean("logined", logined);
    }

    /**
     * Stores the same flag as setLogined, and isLogined reads it back.
     */
    public void setLoggedIn(boolean loggedIn) {
        setLogined(loggedIn);
    }

    public void setResigerUser(boolean resigerUser) {
        putBoolean("resigerUser", resigerUser);
    }
}
