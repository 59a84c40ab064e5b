/*
 * Asks the telephony service whether the SIM is ready and for the operator name, treating a
 * missing service as no SIM.
 */
package com.dranerel.commonbusinesslib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM 卡状态（发短信分享前检查）。
 */
public class DeviceUtils {

    public static boolean isSimUnavailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than READY, such as absent, locked or unknown, counts as unavailable.
        return tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null from either the service lookup or the name getter becomes an empty string, so
        // callers need no null check.
        String operator = tm == null ? null : tm.getSimOperatorName();
        return operator == null ? "" : operator;
    }
}
