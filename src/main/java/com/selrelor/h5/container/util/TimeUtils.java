/*
 * Both methods return the current wall-clock time in milliseconds from System.currentTimeMillis,
 * so they are interchangeable.
 */
package com.selrelor.h5.container.util;

public class TimeUtils {

    public static long getSysTime() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis;
    }

    public static long getRealTime() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis;
    }
}
