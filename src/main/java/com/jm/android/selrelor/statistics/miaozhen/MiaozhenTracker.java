package com.jm.android.selrelor.statistics.miaozhen;

/**
 * Third-party ad-exposure monitoring (URL tracking codes), switched by the dynamic config. The
 * monitoring SDK is not part of this build: with it absent, a tracking code is not reported.
 */
public class MiaozhenTracker {

    /** Set from the dynamic config (DynamicInitHandler). */
    public static boolean enabled = false;

    /** Reports one URL tracking code while monitoring is enabled. */
    public static void track(String urlTrackingCode) {
        if (!enabled) {
            return;
        }
        // No monitoring SDK in this build: nothing to report to.
    }
}
