/*
 * Gives the library one application-wide way to announce connection status to local receivers.
 * setContext must run first, because broadcastStatus silently drops the status while no context is
 * stored.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class ConfigBroadcast {
    /**
     * Holds the application context instead of the caller's context, so an Activity passed in is
     * not retained by this static field.
     */
    private static Context appContext = null;

    public static void setContext(Context context) {
        if (null != context) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Sends a local broadcast with action "ACS_ACTION_CODE" and the int extra "status";
     * ConfigServer.init uses 1 for connected and 2 for not connected.
     */
    public static void broadcastStatus(int code) {
        Log.e("ConfigServerBroadcast", "sendBroadcast code:" + code + " context" + appContext);
        if (null != appContext) {
            Intent intent = new Intent();
            intent.setAction("ACS_ACTION_CODE");
            intent.putExtra("status", code);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }
}
