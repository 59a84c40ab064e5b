package com.dranerel.lib.report.utils;

/**
 * ptag 的整理，同 ReportUtils.formatPtag。
 */
public class PtagUtils {

    public static String normalize(String ptag) {
        return ReportUtils.formatPtag(ptag);
    }
}
