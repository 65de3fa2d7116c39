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
     * Takes the held post (null when the opener handed none); it is handed over once, so a later
     * browser opened without a post does not forward this one.
     */
    public Object obtain() {
        Object post = held;
        held = null;
        return post;
    }
}
