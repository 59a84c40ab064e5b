package com.dranerel.lib.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从商品页地址中取出商品编号（item.html#id-编号 或 itemCode=编号），以及账号信息的脱敏显示。
 */
public class ProductUrlParser {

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

    public static String getItemCode(String url) {
        return parseItemCode(url);
    }

    /** 姓名只显示最后一个字 */
    public static String formatName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        return mask(name.length() - 1) + name.substring(name.length() - 1);
    }

    /** 手机号显示前三位和后四位 */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 支付宝、微信账号显示前三位和后四位，手机号以外的短账号只显示第一位 */
    public static String formatAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        if (account.length() >= 8) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account.substring(0, 1) + mask(account.length() - 1);
    }

    /** 银行卡只显示后四位 */
    public static String formatBankCard(String card) {
        if (TextUtils.isEmpty(card) || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }

    private static String mask(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
