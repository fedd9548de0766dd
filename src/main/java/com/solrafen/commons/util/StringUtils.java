/*
 * Static string helpers: checks for blank input and for a mobile number, int and
 * thousand-separator parsing that return a fallback instead of throwing, HTML to styled text, and
 * masking a phone number.
 */
package com.solrafen.commons.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */

public class StringUtils {

    /**
     * Anchored at both ends, so the whole trimmed string must match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 是否为手机号（11位，1开头，第二位3-9）
     */
    public static boolean isMobileNO(String mobile) {
        // The input is trimmed first, so " 13812345678 " matches.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 转为int，不是整数时返回0
     */
    public static int toInt(String str) {
        try {
            // Null, "1.5", "abc" and values past the int range all throw inside the try and give
            // 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 解析html标签（如&lt;font color&gt;）后的文本
     */
    @SuppressWarnings("deprecation")
    public static Spanned getHtmlText(String html) {
        if (html == null) {
            html = "";
        }
        // From API 24 fromHtml takes a mode flag; older versions only have the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * 数字加千位分隔符，如"12345"得"12,345"；不是数字时原样返回
     */
    public static String getFormatString(String number) {
        try {
            // Whole numbers only: "12345678901" gives "12,345,678,901" and "1.5" is returned as it
            // is. The separator character comes from the default locale, and null input comes back
            // as null.
            return new DecimalFormat("#,###").format(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * 隐藏手机号中间四位，如"13812345678"得"138****5678"
     */
    public static String getEncryptedPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so a 12-character string
        // keeps a five-character tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
