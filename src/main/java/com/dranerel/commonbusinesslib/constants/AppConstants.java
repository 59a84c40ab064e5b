/*
 * Holds the server hosts and page URLs as mutable statics that setHost rebuilds together from one
 * host. The static block fills them with the release host, so they are set before init runs. init
 * later switches them to the host for the saved HostStatus, and any status other than DEBUG or PRE
 * falls back to release.
 */
package com.dranerel.commonbusinesslib.constants;

import com.dranerel.commonbusinesslib.utils.AppUtils;

/**
 * 接口地址和常用网页地址，init() 按 AppUtils 保存的服务器类型选定主机。
 */
public class AppConstants {

    public static final String RELEASE_HOST = "https://m.mall.example/";
    public static final String DEBUG_HOST = "https://test.mall.example/";
    public static final String PRE_HOST = "https://pre.mall.example/";

    /** 请求头 A-CID 的客户端编号 */
    public static final String CID = "welbebex_android";
    public static final String REPORT_KEY = "welbebex_report";
    public static final String RESPONSE_KEY = "welbebex_response";

    public static String BASE_URL;
    public static String SERVICE_URL;
    public static String FEEDBACK_URL;
    public static String POINTS_URL;
    public static String URL_HELP;
    public static String URL_INVITE_FRIEND;
    public static String PRODUCT_SHARE_URL;
    public static String GROUPON_SHARE_URL;

    static {
        setHost(RELEASE_HOST);
    }

    public static void init() {
        // Reads through AppUtils' preferences, so AppUtils.init must have run first.
        HostStatus status = AppUtils.getHostStatus();
        if (status == HostStatus.DEBUG) {
            setHost(DEBUG_HOST);
        } else if (status == HostStatus.PRE) {
            setHost(PRE_HOST);
        } else {
            setHost(RELEASE_HOST);
        }
    }

    private static void setHost(String host) {
        BASE_URL = host;
        SERVICE_URL = host + "service2.html?appJson={type:600}";
        FEEDBACK_URL = host + "feedback.html?appJson={type:600}";
        POINTS_URL = host + "integralhelp.html?appJson={type:600}";
        URL_HELP = host + "help.html?appJson={type:600}";
        URL_INVITE_FRIEND = host + "rebate/invite.html";
        PRODUCT_SHARE_URL = host + "item.html#id-";
        GROUPON_SHARE_URL = host + "groupon/grouponitem.html?gbid=";
    }
}
