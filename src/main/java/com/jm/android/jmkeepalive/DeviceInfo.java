/*
 * Static device facts: the static block computes Android version flags once, when the class loads.
 * The public ROM fields start as an empty string and zero.
 */
package com.jm.android.jmkeepalive;

import android.os.Build;

public class DeviceInfo {

    public static String romName = "";

    public static String romVersion = "";

    public static int romCode = 0;

    // 是否是7.0及以前
    public static boolean isPreNougat = false;

    // 是否是5.0及以后
    public static boolean isLollipopOrLater = false;

    // 是否是7.0及以后
    public static boolean isNougatOrLater = false;

    static {
        // Both N-bounded checks include API level N, so on exactly N, isPreNougat and
        // isNougatOrLater are both true.
        isPreNougat = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N;
        isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

}
