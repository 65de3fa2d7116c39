package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.StringUtils;

import java.util.Collection;

/**
 * Number and id-list text helpers of the order screens: text that does not parse reads as 0 (or
 * the given default).
 */
public class NumberParser extends StringUtils {

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseInt(String text, int defaultValue) {
        return toIntOrDefault(text, defaultValue);
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static double parse(String text) {
        return toDouble(text);
    }

    public static String joinIds(Collection<String> ids, char separator) {
        return join(ids, separator);
    }

    public static String getString(Object value) {
        return toStringOrEmpty(value);
    }
}
