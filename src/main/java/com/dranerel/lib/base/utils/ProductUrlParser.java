/*
 * Extracts an item code from a product URL. It tries the item.html#id- fragment first and then the
 * itemCode query parameter.
 */
package com.dranerel.lib.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从商品页地址中取出商品编号（item.html#id-编号 或 itemCode=编号）。
 */
public class ProductUrlParser {

    /**
     * The pattern may match anywhere in the string, so for item.html#id-A12_b the code is A12_b.
     * Any character other than a letter, digit or underscore ends the code.
     */
    private static final Pattern ITEM_ID = Pattern.compile("item\\.html#id-([A-Za-z0-9_]+)");

    public static String parseItemCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher m = ITEM_ID.matcher(url);
        if (m.find()) {
            return m.group(1);
        }
        try {
            return Uri.parse(url).getQueryParameter("itemCode");
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
