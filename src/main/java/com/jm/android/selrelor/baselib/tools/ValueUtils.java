/*
 * Accepts only the codes 1 and 2; the string form parses an integer first, and null or non-numeric
 * input is logged and gives false.
 */
package com.jm.android.selrelor.baselib.tools;

import com.jm.android.log.JmLog;

public class ValueUtils {
    public static boolean isValidCode(int code) {
        return code == 1 || code == 2;
    }

    public static boolean isValidCodeString(String codeStr) {
        boolean isValid = false;
        try {
            int code = Integer.parseInt(codeStr);
            isValid = isValidCode(code);
        } catch (NumberFormatException e) {
            JmLog.logThrowable(e);
        }
        return isValid;
    }
}
