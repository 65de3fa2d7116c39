package com.jm.android.selrelor.tinker.util;

import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Holds the Tinker ApplicationLike that patch cleaning and crash reporting work on. It is null
 * while the app does not run under a Tinker ApplicationLike (SelreLorApplication is a plain
 * Application), and callers check for that.
 */
public class TinkerManager {

    private static ApplicationLike applicationLike;

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }
}
