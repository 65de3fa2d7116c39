// Stand-in for Tingyun APM (com.networkbench): the agent is configured but reports nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
    }

    public static void setUserCrashMessage(String key, String value) {
    }

    public static void setUserIdentifier(String userId) {
    }

    public static void onEvent(String event) {
    }
}
