package com.selrelor.usercenter.component.tool;

/**
 * Null-safe string checks.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
