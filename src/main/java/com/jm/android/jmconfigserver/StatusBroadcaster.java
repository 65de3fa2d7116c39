/*
 * Sends connection status codes as app-local broadcasts with action "ACS_ACTION_CODE" and an int
 * "status" extra, through a statically held application context.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * 广播发送
 */

public class StatusBroadcaster {

    private static Context appContext = null;

    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void sendStatus(int code) {
        Log.e("ConfigServerBroadcast", "sendBroadcast code:" + code + " context" + appContext);
        // Until setAppContext receives a non-null context, codes are only logged and nothing is
        // broadcast.
        if (appContext != null) {
            Intent intent = new Intent();
            intent.setAction("ACS_ACTION_CODE");
            intent.putExtra("status", code);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }
}
