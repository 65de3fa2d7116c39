package com.jm.android.selrelor.loan.util;

public class ClickThrottle {

    /**
     * The throttle state is static, so one accepted click anywhere blocks every caller for a
     * second.
     */
    private static final Object lock = new Object();
    private static long lastClickTime = 0;

    // Returns true when called again less than a second after the last accepted click.
    public static boolean isFastClick() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 1000) {
                return true;
            }
            lastClickTime = now;
            return false;
        }
    }
}
