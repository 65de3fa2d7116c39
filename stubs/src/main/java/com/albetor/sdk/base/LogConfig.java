// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the log tag.
package com.albetor.sdk.base;

public class LogConfig {
    private static String tag = "MAA";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static String getTag() {
        return tag;
    }
}
