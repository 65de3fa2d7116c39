/*
 * Reports whether a call comes within one second of the last accepted call, using one static
 * timestamp shared by all callers.
 */
package com.selrelor.usercenter.component.tool;

/**
 * 防抖带破坏力的工具
 */

public class DoubleClickChecker {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Calls at 5000 and 5600 ms give timeD 600, so the second is rejected and lastClickTime is
        // left unchanged.
        if (0 < timeD && timeD < 1000l) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
