/*
 * Parses an integer string and halves the parsed value.
 */
package com.jm.android.selrelor.baselib.util;

public class NumberUtils {
    /**
     * 转成一半大的int，解析失败时返回12
     */
    public static int parseHalfInt(String value) {
        int result = 12;
        try {
            // Division truncates toward zero: "25" gives 12, "-5" gives -2; null or "abc" give 12.
            result = Integer.parseInt(value)/2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
