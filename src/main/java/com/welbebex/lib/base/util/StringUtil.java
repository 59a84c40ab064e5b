package com.welbebex.lib.base.util;

/** String helpers; the product id of a link is read as ValidateUtil reads it. */
public class StringUtil {

    public static String extractId(String url) {
        return ValidateUtil.extractId(url);
    }
}
