package com.gardatec.android.oneclickpay.open.core;

import android.content.Context;

/**
 * Stand-in for the Tenpay SDK's core helper: bank icons are reloaded only when the cache holds
 * none, never forced.
 */
public class CoreUtil {
    public static boolean isForceReload(Context context) {
        return false;
    }
}
