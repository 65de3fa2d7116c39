/*
 * Converts 1/0 ints and "1"/"0" strings to booleans. The two annotations only mark parameters and
 * add no checks. isTrue is true only for 1 and isFalse only for 0, so 2 is neither.
 */
package com.selrelor.login.loginbiz.tools;

import com.jm.android.log.JmLog;

public class IntBool {


    public final static String TRUE_STR = "1";
    public final static String FALSE_STR = "0";
    public final static int TRUE = 1;
    public final static int FALSE = 0;

    public @interface IntDefinedBool{

    };

    public @interface IntDefinedBoolStr{

    };

    public static boolean isTrue(@IntDefinedBool int integer){
        return integer == TRUE;
    }

    public static boolean isFalse(@IntDefinedBool int integer){
        return integer == FALSE;
    }

    /**
     * Null, non-numeric or spaced input such as " 1" throws NumberFormatException, which is logged
     * and gives false; "12" parses and gives false.
     */
    public static boolean isTrue(@IntDefinedBoolStr String str){
        try {
            return isTrue(Integer.parseInt(str));
        } catch (NumberFormatException e) {
            JmLog.logThrowable(e);
            return false;
        }
    }
}
