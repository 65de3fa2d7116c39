/*
 * Holds the fixed SDK version string, which Proxy.getVersion returns and start logs.
 */
package com.albetor.sdk.proxy;

public class Version {
    private final static String version = "6.2.1.333.1";

    public static String sdkVersion() {
        return version;
    }
}
