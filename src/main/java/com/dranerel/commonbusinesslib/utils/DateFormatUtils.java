/*
 * Converts date text and Date values between four fixed patterns chosen by DateFormatType,
 * building a new SimpleDateFormat with the default locale for each parse or format;
 * convertDateString parses with one pattern and formats with another.
 */
package com.dranerel.commonbusinesslib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:日期格式转化
 */
public class DateFormatUtils {
    /**
     * 按照统一的方式显示日期时间
     *
     * @param dateTime 日期时间
     */
    public static String formatDefault(String dateTime, DateFormatType wantType) {
        return convertDateString(dateTime, DateFormatType.YYYY_MM_dd_HH_mm_ss, wantType);
    }

    /**
     * Returns null when the text does not parse; for example, text in yyyy-MM-dd HH:mm:ss form
     * converted to YYYYMMdd comes back as yyyy.MM.dd with the time dropped.
     */
    public static String convertDateString(String date, DateFormatType originType, DateFormatType wantType) {
        Date d = parseDate(date, originType);
        if (d == null) {
            return null;
        }
        return formatDate(d, wantType);
    }

    public static String formatDate(Date date, DateFormatType type) {
        SimpleDateFormat sdf = new SimpleDateFormat(toPattern(type));
        return sdf.format(date);
    }

    /**
     * A ParseException is printed and swallowed, leaving null; parsing is lenient by default, so
     * out-of-range fields roll over rather than fail.
     */
    public static Date parseDate(String s, DateFormatType type) {
        SimpleDateFormat sdf = new SimpleDateFormat(toPattern(type));
        Date date = null;
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private static String toPattern(DateFormatType type) {
        String result = "";
        switch (type) {
            case YYYYMMdd:
                result = "yyyy.MM.dd";
                break;
            case YYYYMMdd_SPRIT:
                result = "yyyy/MM/dd";
                break;
            case YYYY_MM_dd_HH_mm_ss:
                result = "yyyy-MM-dd HH:mm:ss";
                break;
            case YYYY_MM_dd:
                result = "yyyy-MM-dd";
                break;
        }

        return result;
    }

    public static enum DateFormatType {
        YYYYMMdd,
        YYYYMMdd_SPRIT,
        YYYY_MM_dd,
        YYYY_MM_dd_HH_mm_ss,
    }

}
