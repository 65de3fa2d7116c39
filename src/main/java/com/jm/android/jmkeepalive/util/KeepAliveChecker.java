package com.jm.android.jmkeepalive.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.jm.android.jmkeepalive.bean.KeepAliveSwitcher;

/**
 * Checks and small helpers shared by the keep-alive parts.
 */
public class KeepAliveChecker {

    /**
     * Keep-alive runs only once a switch value has been read or set and at least one switch is on.
     */
    public static boolean isAllowed(Context context) {
        return context != null && KeepAliveSwitcher.currentVal > 0;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            KeepAliveLog.log("registerReceiver failed:" + e);
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            KeepAliveLog.log("unregisterReceiver failed:" + e);
        }
    }
}
