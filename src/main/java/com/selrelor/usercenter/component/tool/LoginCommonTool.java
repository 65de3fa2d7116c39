package com.selrelor.usercenter.component.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Checks shared by the captcha screens.
 */
public final class LoginCommonTool {

    /** Taps closer together than this count as one. */
    private static final long DOUBLE_CLICK_INTERVAL = 800L;

    private static long lastClickTime;

    private LoginCommonTool() {
    }

    /**
     * True when the device has a connected network. Nothing is shown when it has none.
     */
    public static boolean checkNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the previous tap came less than DOUBLE_CLICK_INTERVAL ago; every call counts as a
     * tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
