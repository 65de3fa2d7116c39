package com.alipay.sdk.util;

import android.util.Log;

/**
 * Stand-in for the Alipay SDK's log helper.
 */
public class LogUtils {
    public static void printExceptionStackTrace(Throwable e) {
        Log.w("alipay", e);
    }
}
