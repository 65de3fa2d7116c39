/*
 * Holds the live SDK app id and two keys as mutable statics, each zero by default.
 */
package com.jm.android.jmav.live;

public class LiveConfig {

    // 直播 SDK 配置
    public static int appId = 0;
    public static long keyOne = 0L;
    public static long keyTwo = 0L;

}
