package com.jm.android.buyflow.utils;

import android.os.SystemClock;

/**
 * Guards the pay-center buttons against a second tap that lands before the first one is handled.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True when the previous tap was less than half a second ago; every call counts as a tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
