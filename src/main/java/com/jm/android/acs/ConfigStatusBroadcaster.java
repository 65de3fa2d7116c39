/*
 * Sends connection status codes as local broadcasts with the action ACS_ACTION_CODE and an int
 * extra "status". init must first run with a non-null context, or sendStatus only logs.
 */
package com.jm.android.acs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class ConfigStatusBroadcaster {

    private static Context appContext = null;

    public static void init(Context context) {
        if (context != null) {
            // The application context is stored so that the static field never holds a short-lived
            // component's context.
            appContext = context.getApplicationContext();
        }
    }

    public static void sendStatus(int code) {
        Log.e("ConfigServerBroadcast", "sendBroadcast code:" + code + " context" + appContext);
        if (appContext != null) {
            Intent intent = new Intent();
            intent.setAction("ACS_ACTION_CODE");
            intent.putExtra("status", code);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }
}
