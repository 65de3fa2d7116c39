/*
 * Builds log tags by putting "JMPush." before the class's simple name, so PushManager2 gives
 * "JMPush.PushManager2".
 */
package com.jm.android.jmpush.util;

public class LogTag {
    public static String getLogTag(Class cls) {
        String tag = "JMPush.";
        tag += cls.getSimpleName();
        return tag;
    }
}
