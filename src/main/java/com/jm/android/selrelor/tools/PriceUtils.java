package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.StringUtils;

/**
 * The cart's number parsing, under the names its code calls: text that does not parse reads as
 * 0 (or the given default).
 */
public class PriceUtils extends StringUtils {

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseInt(String text, int defaultValue) {
        return toIntOrDefault(text, defaultValue);
    }

    public static long parseLong(String text) {
        return toLong(text);
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static Float parseFloat(String text) {
        return toFloat(text);
    }

    /** An amount of money, such as a red envelope's least order price. */
    public static double parseAmount(String text) {
        return toDouble(text);
    }

    /** A count used as a divisor of prices, so it is read as a float. */
    public static float parseCount(String text) {
        return toFloat(text);
    }
}
