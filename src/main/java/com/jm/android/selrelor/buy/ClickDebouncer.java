/*
 * Process-wide one-second tap throttle. A static lock makes the read, compare and update of the
 * shared timestamp a single step across threads.
 */
package com.jm.android.selrelor.buy;

import android.util.Log;

public class ClickDebouncer {
    private static long lastClickTime = 0;
    private static Object lock = new Object();

    /**
     * 距上次调用不足 1 秒时返回 true。
     */
    public static boolean isFastClick() {
        synchronized (lock){
            long cur = System.currentTimeMillis();
            Log.e("testff", "hello cur" + cur);

            // Fast calls also reset the time. Taps at 0, 500 and 1300 ms give false, true, true,
            // because each one is under 1000 ms from the one before.
            if (cur - lastClickTime < 1000) {
                lastClickTime = cur;
                Log.e("testff", "hello lastClickTime" + lastClickTime);
                return true;
            }
            Log.e("testff", "hello lastClickTime" + lastClickTime);
            lastClickTime = cur;
            return false;
        }

    }
}
