/*
 * Formats any price value to a two-decimal string through BigDecimal, with variants that prefix
 * the yuan sign or a minus sign; the Context and String overloads only forward.
 */
package com.dranerel.commonbusinesslib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格显示：保留两位小数，formatPrice 带人民币符号。
 */
public class PriceUtils {

    private static final String YUAN = "¥";

    /** 两位小数，如 "12.30"；空值或非数字为 "0.00" */
    public static String format(Object price) {
        BigDecimal value;
        try {
            // String.valueOf lets numbers, strings and other objects share one path, for example
            // Double 12.3 becomes "12.3"; trim keeps surrounding spaces from failing the parse.
            String s = price == null ? "" : String.valueOf(price).trim();
            value = TextUtils.isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // HALF_UP rounds halves away from zero, so "12.345" gives "12.35" and "-1.005" gives
        // "-1.01".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatPrice(Object price) {
        return YUAN + format(price);
    }

    public static String formatPrice(Context context, Object price) {
        return formatPrice(price);
    }

    public static String formatPriceText(String price) {
        return formatPrice(price);
    }

    public static String formatCutPrice(Object price) {
        // The minus goes before the currency sign, for example 5 gives "-¥5.00".
        return "-" + formatPrice(price);
    }
}
