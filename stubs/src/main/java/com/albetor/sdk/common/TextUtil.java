// Stand-in for the Albetor APM/proxy SDK (com.albetor): text helpers.
package com.albetor.sdk.common;

public class TextUtil {
    /** The text, "" for null. */
    public static String convert(String text) {
        return text == null ? "" : text;
    }

    /** The number in the text, 0 when it is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
