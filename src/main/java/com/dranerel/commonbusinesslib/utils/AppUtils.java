/*
 * Static wrapper over the shared preferences from PrefsManager, holding app flags, cached home ad
 * data, the server choice and the signed-in user's session. init must run first, because it stores
 * the application context used by getChannelName and sets up PrefsManager, which every getter and
 * setter uses. String values default to the empty string. Writes use apply, so they reach disk
 * asynchronously but later reads in the same process see them.
 */
package com.dranerel.commonbusinesslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranerel.commonbusinesslib.constants.HostStatus;
import com.dranerel.lib.base.utils.PrefsManager;

/**
 * 应用设置和登录用户的信息，保存在 SharedPreferences 中。
 */
public class AppUtils {

    private static final String KEY_SHOW_GUIDE = "show_guide";
    private static final String KEY_FIRST_GUIDE = "first_guide";
    private static final String KEY_FIRST_ACCESS = "first_access";
    private static final String KEY_HOME_GUIDE_ENABLED = "home_guide_enabled";
    /** TemplateActivity.TEMP_HOME_AD_KEY 读取的同一个键 */
    private static final String KEY_AD_CACHE = "TEMP_HOME_AD";
    private static final String KEY_AD_SHOW_DATE = "ad_show_date";
    private static final String KEY_SID = "sid";
    private static final String KEY_UID = "uid";
    /** 与 UserPreferences.isLogined 同一个键：分销部分的退出登录也退出整个应用 */
    private static final String KEY_LOGGED_IN = "logined";
    private static final String KEY_BIND_FLAG = "bind_flag";
    private static final String KEY_HOST_STATUS = "host_status";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        PrefsManager.init(appContext);
    }

    private static SharedPreferences prefs() {
        return PrefsManager.getInstance().getPreferences();
    }

    private static String get(String key) {
        // Because of the empty-string default, a missing sid or uid comes back as an empty string,
        // never null.
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Flag defaults differ: the guide flags start true, and the login flag starts false.
     */
    private static boolean getFlag(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private static void putFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isShowGuide() {
        return getFlag(KEY_SHOW_GUIDE, true);
    }

    public static void setShowGuide(boolean show) {
        putFlag(KEY_SHOW_GUIDE, show);
    }

    public static boolean isFirstGuide() {
        return getFlag(KEY_FIRST_GUIDE, true);
    }

    public static void setFirstGuide(boolean first) {
        putFlag(KEY_FIRST_GUIDE, first);
    }

    public static boolean isHomeGuideEnabled() {
        return getFlag(KEY_HOME_GUIDE_ENABLED, true);
    }

    /**
     * 第一次调用返回 true，之后都返回 false。
     */
    public static boolean isFirstAccess() {
        // Reading uses up the flag: the first call returns true and stores false, so later calls
        // see false until the preferences are cleared.
        boolean first = getFlag(KEY_FIRST_ACCESS, true);
        if (first) {
            putFlag(KEY_FIRST_ACCESS, false);
        }
        return first;
    }

    public static String getAdCache() {
        return get(KEY_AD_CACHE);
    }

    public static void setAdCache(String json) {
        put(KEY_AD_CACHE, json);
    }

    public static String getAdShowDate() {
        return get(KEY_AD_SHOW_DATE);
    }

    public static void setAdShowDate(String date) {
        put(KEY_AD_SHOW_DATE, date);
    }

    public static String getSid() {
        return get(KEY_SID);
    }

    public static void saveSid(String sid) {
        put(KEY_SID, sid);
    }

    /**
     * saveUin fills the uid key, which getUid, getUserId, getChannelId, getReportParams and
     * getReportInfo all return.
     */
    public static void saveUin(String uin) {
        put(KEY_UID, uin);
    }

    public static String getUid() {
        return get(KEY_UID);
    }

    public static String getUserId() {
        return get(KEY_UID);
    }

    public static String getChannelId() {
        return get(KEY_UID);
    }

    public static String getReportParams() {
        return get(KEY_UID);
    }

    public static String getReportInfo() {
        return get(KEY_UID);
    }

    /** 安装包的渠道 */
    public static String getChannelName() {
        return ChannelUtils.getChannel(appContext);
    }

    public static boolean isLogin() {
        return getFlag(KEY_LOGGED_IN, false);
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static void setLoggedIn(boolean loggedIn) {
        // This sets only the flag; the sid and uid stay until clearUserInfo runs.
        putFlag(KEY_LOGGED_IN, loggedIn);
    }

    public static void setBindFlag(boolean bind) {
        putFlag(KEY_BIND_FLAG, bind);
    }

    public static HostStatus getHostStatus() {
        // The status is stored as its ordinal, so reordering the HostStatus constants changes what
        // saved values mean. With nothing saved, the result is DEFAULT.
        return HostStatus.values()[prefs().getInt(KEY_HOST_STATUS, HostStatus.DEFAULT.ordinal())];
    }

    public static void setHostStatus(HostStatus status) {
        // This writes only the choice; AppConstants keeps the old host until HeaderParams.refresh
        // or AppConstants.init runs.
        prefs().edit().putInt(KEY_HOST_STATUS, status.ordinal()).apply();
    }

    /** 退出登录：清除会话和用户信息 */
    public static void clearUserInfo() {
        // Only the session keys are removed; the guide flags, ad cache and server choice survive
        // logout.
        prefs().edit().remove(KEY_SID).remove(KEY_UID).remove(KEY_LOGGED_IN).remove(KEY_BIND_FLAG).apply();
    }
}
