package com.jm.android.jmav.util;

import android.content.Context;

/**
 * Hands the post whose pictures are being browsed to the picture browser, which passes it on
 * when the user forwards the post. The opener holds the post before starting the browser.
 */
public class AvUtilManager {
    private static AvUtilManager instance;
    private Object held;

    public static synchronized AvUtilManager getInstance(Context context) {
        if (instance == null) {
            instance = new AvUtilManager();
        }
        return instance;
    }

    public void hold(Object post) {
        held = post;
    }

    /**
     * The post last held, or null when no opener handed one.
     */
    public Object obtain() {
        return held;
    }
}
