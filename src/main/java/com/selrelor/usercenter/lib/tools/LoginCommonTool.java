package com.selrelor.usercenter.lib.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

/**
 * Helpers of the login and captcha screens.
 */
public final class LoginCommonTool {

    private static final long DOUBLE_CLICK_MILLIS = 500;
    private static long lastClickTime;

    private LoginCommonTool() {
    }

    /** Whether this click follows the last one within half a second; a lone click is kept as the last. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DOUBLE_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Whether a network is connected; the user is told when not. */
    public static boolean checkNetworkConnected(Context context) {
        return UserCenterBasePresenter.checkNetworkConnected(context);
    }

    /** Whether the device has a tablet-sized (large or bigger) screen. */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
