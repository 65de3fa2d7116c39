package com.jm.android.jumeisdk.util;

/** Normalises the statistics "is_return" flag: its number as text, "0" when empty or not a number. */
public class ReturnFlagUtils {
    public static String parseReturnFlag(String value) {
        try {
            return String.valueOf(Integer.parseInt(value.trim()));
        } catch (Exception e) {
            return "0";
        }
    }
}
