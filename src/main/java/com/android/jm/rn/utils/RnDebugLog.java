/*
 * Thin wrappers over android.util.Log that print only while RnConfigConstants.debug is true,
 * reading it on every call, and that use a level-specific default tag when the given tag is empty.
 */
package com.android.jm.rn.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.jm.rn.base.RnConfigConstants;

public class RnDebugLog {
    public static void i(String tag, String msg) {
        if (!isShowLog()) {
            return;
        }
        Log.i(TextUtils.isEmpty(tag) ? "RnDebugLog i : " : tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!isShowLog()) {
            return;
        }
        Log.d(TextUtils.isEmpty(tag) ? "RnDebugLog d : " : tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!isShowLog()) {
            return;
        }
        Log.e(TextUtils.isEmpty(tag) ? "RnDebugLog e : " : tag, msg);
    }

    private static boolean isShowLog() {
        return RnConfigConstants.debug;
    }
}
