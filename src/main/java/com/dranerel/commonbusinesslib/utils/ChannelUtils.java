/*
 * Reads this app's own manifest meta-data and returns the value stored under CHANNEL_META_KEY as a
 * string, or an empty string when it can't be read.
 */
package com.dranerel.commonbusinesslib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 安装包的渠道，取自 manifest 的 meta-data UMENG_CHANNEL。
 */
public class ChannelUtils {

    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the manifest declares no meta-data,
            // and without the key check String.valueOf would turn a missing value into the text
            // "null".
            if (info.metaData != null && info.metaData.get(CHANNEL_META_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
