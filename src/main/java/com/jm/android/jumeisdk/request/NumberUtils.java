/*
 * Parses text to int and returns a default instead of throwing; parseInt uses 0 as that default.
 */
package com.jm.android.jumeisdk.request;

import android.text.TextUtils;

public class NumberUtils {
    public static String empty = "";

    public static int parseInt(String si) {
        return parseIntOrDefault(si, 0);
    }

    public static int parseIntOrDefault(String si, int defaultValue) {
        // Null, empty or non-numeric text such as "12a" keeps the default.
        if (!TextUtils.isEmpty(si)) {
            try {
                defaultValue = Integer.parseInt(si);
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return defaultValue;
    }

}
