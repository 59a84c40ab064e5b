/*
 * Formats server amounts and dates for display, masks personal numbers, checks input against fixed
 * patterns and reads product ids from links. The amount and number parsers return zero values for
 * bad input instead of throwing. The ID card checks are separate steps (length, digits, area code
 * and birth date), so a caller that wants all of them must call each one. Every method is static,
 * and no state is kept beyond the constants.
 */
package com.welbebex.lib.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting and checks of user input. Amounts from the server are strings of cents.
 */
public class ValidateUtil {

    /**
     * Matches exactly eleven digits that start with 1, with no spaces, dashes or country prefix.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Allows only 6 to 16 ASCII letters or digits, so any symbol or space fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,15}$");
    /**
     * Checks the shape only: 15 digits, or 17 digits followed by a digit or X/x.
     */
    private static final Pattern ID_DIGITS = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /** A product page link: item.html#id-123 or a share link with t_id=P_123. */
    private static final Pattern PRODUCT_ID = Pattern.compile("item\\.(?:html|jsp).*?(?:#id-|t_id=P_)(\\d+)");
    /**
     * Two-digit prefixes, split into a list on every isValidAreaCode call.
     */
    private static final String AREA_CODES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";

    /** Cents as yuan with two decimals: "12345" gives "123.45"; anything unreadable gives "0.00". */
    public static String centsToYuan(String cents) {
        // movePointLeft then HALF_UP rounding: "5" gives "0.05" and "12.345" gives "0.12". Null or
        // non-numeric text throws and is caught below.
        try {
            return new BigDecimal(cents.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    public static String formatPrice(String cents) {
        return centsToYuan(cents);
    }

    public static String formatAmount(String cents) {
        return centsToYuan(cents);
    }

    public static String formatPriceWithYuan(String cents) {
        return "￥" + centsToYuan(cents);
    }

    public static long parseLongOrZero(String value) {
        try {
            // The value is trimmed first. Null, empty, non-digit or out-of-range text gives 0,
            // which callers cannot tell apart from a real 0.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static String formatDate(long millis) {
        // A new format is made on each call because SimpleDateFormat is not thread-safe; it uses
        // the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** The product id in a product page link, or null. */
    public static String extractId(String url) {
        if (url == null) {
            return null;
        }
        // Uses find, not matches, so the link may hold anything around the pattern.
        // ".../item.html?x=1#id-123" gives "123", and a link with no digits after the marker gives
        // null.
        Matcher m = PRODUCT_ID.matcher(url);
        return m.find() ? m.group(1) : null;
    }

    private static String mask(String s, int head, int tail) {
        if (s == null) {
            return "";
        }
        // A string too short to hide anything is returned unchanged.
        if (s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        // Adds one star per hidden character, so the length is kept: 11 characters with head 3 and
        // tail 4 give 3 kept, 4 stars and 4 kept.
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    public static String maskBankCard(String card) {
        // Null or fewer than four characters go to mask(card, 0, 0): null gives "" and "123" gives
        // "***". Longer cards show the fixed prefix plus the last four characters, whatever their
        // length.
        return card == null || card.length() < 4 ? mask(card, 0, 0) : "**** **** **** " + card.substring(card.length() - 4);
    }

    public static String maskIdCard(String idCard) {
        // An 18-character number keeps 6 characters, stars 8 and keeps the last 4.
        return mask(idCard, 6, 4);
    }

    public static String maskName(String name) {
        // Every character but the last is starred; a one-character name is returned unchanged.
        return mask(name, 0, 1);
    }

    public static String maskPhone(String phone) {
        return mask(phone, 3, 4);
    }

    /** Keeps the first three characters and masks the rest (an Alipay or WeChat account). */
    public static String maskTail(String account) {
        // An account of three characters or fewer is returned unchanged.
        return mask(account, 3, 0);
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isChineseName(String s) {
        return s != null && CHINESE_NAME.matcher(s).matches();
    }

    public static boolean isIdCardLength(String s) {
        return s != null && (s.length() == 15 || s.length() == 18);
    }

    public static boolean isIdDigits(String s) {
        return s != null && ID_DIGITS.matcher(s).matches();
    }

    /** The first two digits name a province. */
    public static boolean isValidAreaCode(String idCard) {
        // Only the two-character prefix is compared; an empty or one-character string gives false.
        return idCard != null && idCard.length() >= 2 && Arrays.asList(AREA_CODES.split(",")).contains(idCard.substring(0, 2));
    }

    /** The birth date inside the number (yyyyMMdd, or yyMMdd of the 1900s in old numbers) exists and is past. */
    public static boolean isValidBirthDate(String idCard) {
        if (idCard == null || (idCard.length() != 18 && idCard.length() != 15)) {
            return false;
        }
        // 15-character numbers hold yyMMdd at positions 6–11 and get "19" in front; 18-character
        // numbers hold yyyyMMdd at positions 6–13.
        String date = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(date);
            // Only dates before now pass, so a birth date in the future gives false.
            return birth.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
