/*
 * Reports whether a click comes less than one second after the last accepted click. One timestamp
 * is shared by every caller.
 */
package com.jm.android.selrelor.loan.e;

/**
 * @Package com.jm.android.selrelor.loan.e
 * @Description: 防止按钮点击过快
 */

public class ClickThrottle {

    private static long lastClickTime = 0;

    private static final Object lock = new Object();

    public static boolean isRapidClick() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 1000) {
                return true;
            }
            // Only accepted clicks move the timestamp, so a series of fast taps never extends the
            // window.
            lastClickTime = now;
            return false;
        }
    }
}
