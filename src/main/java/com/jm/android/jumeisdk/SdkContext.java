/*
 * Keeps one application Context for the process: init stores it and sets sdkEnabled from
 * WeiboSettings, and getContext throws until init has run.
 */
package com.jm.android.jumeisdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jm.android.jumeisdk.exception.JMBaseNullPointerException;
import com.jm.android.jumeisdk.weibo.WeiboSettings;

public final class SdkContext {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public  static boolean sdkEnabled=false;

    public static void init(Context context) {
        // Storing the application context rather than the argument keeps a short-lived context
        // such as an Activity out of the static field.
        appContext = context.getApplicationContext();
        SdkContext.sdkEnabled = WeiboSettings.getInstance().isBackdoorDebuggable();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new JMBaseNullPointerException("context is null!");
        }

        return appContext;
    }
}
