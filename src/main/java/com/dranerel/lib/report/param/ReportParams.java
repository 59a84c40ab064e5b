package com.dranerel.lib.report.param;

/**
 * 下单、加购物车时带给服务器的统计参数。
 */
public class ReportParams {

    public static String build(String pageId, String sourceId, String refer) {
        return "pageId=" + nonNull(pageId) + "&sourceId=" + nonNull(sourceId) + "&refer=" + nonNull(refer);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
