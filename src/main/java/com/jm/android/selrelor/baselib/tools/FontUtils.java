/*
 * Halves a numeric font string with integer division, e.g. "25" gives 12; non-integer text gives
 * the default 12.
 */
package com.jm.android.selrelor.baselib.tools;

public class FontUtils {
    public static int getFontSize(String font) {
        int size = 12;
        try {
            size = Integer.parseInt(font);
            size = size / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return size;
    }
}
