/*
 * Maps int and string flags to booleans, where only 1 is true and only 0 is false; strings are
 * parsed to an int first, and text that fails to parse is logged and read as not true.
 */
package com.selrelor.usercenter.lib.http;

import com.jm.android.log.SelrelorLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * int字段表示true,false的标准定义
 */
public final class IntBool {
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    public static final String TRUE_STR = "1";
    public static final String FALSE_STR = "0";
    public static final IntBool INSTANCE = new IntBool();
    private IntBool() {

    }

    public static final boolean isTrue(int v) {
        return v == IntBool.TRUE;
    }

    /**
     * Any value other than 0 or 1, such as 2, is neither true nor false here.
     */
    public static final boolean isFalse(int v) {
        return v == IntBool.FALSE;
    }

    public static final boolean isTrue(String str) {
        boolean isTrue = false;
        try {
            int v = Integer.parseInt(str);
            return isTrue(v);
        } catch (NumberFormatException e) {
            // Null input also lands here, since Integer.parseInt throws NumberFormatException for
            // it.
            SelrelorLog.logThrowable(e);
        }
        return isTrue;
    }
    @Retention(RetentionPolicy.RUNTIME)
    public @interface IntDefinedBool {}
    @Retention(RetentionPolicy.RUNTIME)
    public @interface IntDefinedBoolStr {}

}
