package com.dranerel.lib.report.utils;

import android.text.TextUtils;

import com.dranerel.lib.report.param.ReportParams;

/**
 * ptag 和统计参数的整理。
 */
public class ReportUtils {

    /** ptag 去掉首尾空白，只留字母、数字、点、下划线和横线 */
    public static String formatPtag(String ptag) {
        if (TextUtils.isEmpty(ptag)) {
            return "";
        }
        return ptag.trim().replaceAll("[^A-Za-z0-9._-]", "");
    }

    public static String buildParams(String currentPage, String referPage, String pageSource) {
        return ReportParams.build(currentPage, pageSource, referPage);
    }
}
