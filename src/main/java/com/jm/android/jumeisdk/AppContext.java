package com.jm.android.jumeisdk;

import android.content.Context;

/** The application context given to {@link SdkContext}, or null before it is set. */
public class AppContext {
    /** Debug logging of the SDK. */
    public static boolean debug = false;

    public static Context getContext() {
        try {
            return SdkContext.getContext();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
