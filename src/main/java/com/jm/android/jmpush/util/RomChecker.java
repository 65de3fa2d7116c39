package com.jm.android.jmpush.util;

import android.os.Build;

/**
 * Tells the phone maker's ROM from the build's manufacturer, to pick the vendor push channel.
 */
public class RomChecker {

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
