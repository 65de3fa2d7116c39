package com.jm.android.selrelor.tools;

/**
 * StringUtils and NumberParser under the name the handlers and views use; text that does not
 * parse reads as 0 (or the given default).
 */
public class ToolsDefault extends NumberParser {

    public static int parseIntOrDefault(String text, int defaultValue) {
        return toIntOrDefault(text, defaultValue);
    }

    public static long parseLong(String text) {
        return toLong(text);
    }

    public static long parseNumber(String text) {
        return toLong(text);
    }
}
