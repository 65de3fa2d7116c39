package com.jm.android.selrelor.baselib.config;

/**
 * How the current launch came in: set by the deep-link entry (JumpDealDetailActivity) before it
 * starts the app.
 */
public class LaunchFlags {

    /**
     * False when the entry link asked for no start-up ad (show_adv=0).
     */
    public static boolean showAd = true;

    /**
     * True once the app was started from a scheme link.
     */
    public static boolean launchedFromScheme = false;
}
