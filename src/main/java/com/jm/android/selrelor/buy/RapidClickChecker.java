/*
 * Rejects taps that come less than one second after the previous one, using one static timestamp
 * that every caller in the process shares under a lock.
 */
package com.jm.android.selrelor.buy;

import android.util.Log;

/**
 * 限制频繁点击帮助类
 */

public class RapidClickChecker {

    private static long lastClickTime = 0L;
    private static Object lock = new Object();

    public static boolean isRapidClick() {
        synchronized (lock){
            long cur = System.currentTimeMillis();
            Log.e("testff","hello cur" + cur);

            // Every call moves lastClickTime, rapid or not: taps at 0, 500 and 1200 ms reject the
            // last two, since 1200 is only 700 ms after 500.
            if(cur - lastClickTime < 1000) {
                lastClickTime = cur;
                Log.e("testff","hello lastClickTime" + lastClickTime);
                return true;
            }
            Log.e("testff","hello lastClickTime" + lastClickTime);

            lastClickTime = cur;
            return false;
        }

    }
}
