// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the log tag, with an optional suffix.
package com.albetor.sdk.common;

public class LogConfig {
    public static String getTag(String suffix) {
        String tag = com.albetor.sdk.base.LogConfig.getTag();
        return suffix == null || suffix.isEmpty() ? tag : tag + "." + suffix;
    }
}
