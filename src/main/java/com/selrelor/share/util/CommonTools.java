/*
 * Static helpers that make random UUID strings and turn a price string into a yuan-prefixed
 * display form with trailing zeros trimmed.
 */
package com.selrelor.share.util;

import java.util.UUID;

/**
 * 通用工具类
 */
public class CommonTools {
    public static String newUUID() {
        return UUID.randomUUID().toString();
    }

    public static String formatPriceWithY(String price) {
        return formatPriceWithY(price, true);
    }

    public static String formatPriceWithY(String price, boolean ignorePlaceHolder) {
        String result = "";

        // Null or empty input returns "" with no currency sign.
        if (price != null && !"".equals(price)) {
            // A zero fraction is dropped, so "12.00" becomes "12".
            if (price.endsWith(".0") || price.endsWith(".00")) {
                price = price.substring(0, price.indexOf("."));
            }
            result ="¥";
            if (price.contains(".")) {
                // Only one trailing zero is removed: "12.50" becomes "12.5", but "12.500" becomes
                // "12.50".
                if (price.endsWith("0")) {
                    price = price.substring(0, price.length() - 1);
                }
            }
            result += price;
        }

        return result;
    }
}
