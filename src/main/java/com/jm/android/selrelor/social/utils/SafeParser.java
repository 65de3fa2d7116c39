package com.jm.android.selrelor.social.utils;

/**
 * Number parsing for the text fields of the social replies: a missing or malformed value gives the
 * caller's fallback instead of throwing.
 */
public class SafeParser {

    public static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** As parseInt with 0 for a missing or malformed value. */
    public static int parseIntOrDefault(String value) {
        return parseInt(value, 0);
    }

    public static long parseLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static float parseFloat(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
