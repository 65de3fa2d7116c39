/*
 * Lists the kinds of watched item, each carrying a report string whose casing differs from the
 * constant name, for example NETWORK gives "NetWork".
 */
package com.jm.android.watcher.util;

public enum WatchType {

    ACTIVITY("activity"), FRAGMENT("fragment"), CRASHREPORT(
            "CrashReport"), NETWORK("NetWork"),;

    private WatchType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return this.value;
    }
}
