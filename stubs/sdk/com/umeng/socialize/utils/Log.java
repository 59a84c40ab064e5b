// Stand-in for the umeng social SDK's log switch.
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = true;
}
