// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): start-up reports go to logcat.
package com.albetor.sdk.stats.report;

import android.content.Context;
import android.util.Log;

public class ProxyReporter {
    private static final ProxyReporter INSTANCE = new ProxyReporter();

    public static ProxyReporter getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }

    public void reportError(Throwable error) {
        Log.w("MAA", "proxy start failed", error);
    }

    public void finish() {
    }
}
