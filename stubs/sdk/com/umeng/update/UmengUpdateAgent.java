// Stand-in for the umeng update service: there is no update server, so a check never finds a newer version.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static boolean updateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** Checks for a newer version; none is ever found, so nothing is shown. */
    public static void update(Context context) {
    }
}
