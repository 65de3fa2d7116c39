/*
 * Reacts to system broadcasts that suggest the connection can be retried. On a connectivity change
 * to Wi-Fi or mobile data, or when the user unlocks the device, it reconnects only if
 * service.started is set, which SettingListener sets after the setting request gives up. The flag
 * is cleared first, so one broadcast triggers at most one attempt. A custom action stops the
 * service instead.
 */
package com.jm.android.mqtt.service.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

class ConnectivityReceiver extends BroadcastReceiver {

    final JMMqttBaseService service;

    ConnectivityReceiver(JMMqttBaseService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.i(JMMqttBaseService.logTag, "mBroadcastReceiver network changed");
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no network is active, in which case nothing is done.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (service.started && networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                Log.i(JMMqttBaseService.logTag, "mBroadcastReceiver network active");
                service.started = false;
                // With autoReconnect off the flag is still cleared, so a later broadcast won't
                // retry either.
                if (service.autoReconnect) {
                    service.connectImpl();
                }
            }
        } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
            Log.i(JMMqttBaseService.logTag, "action: " + action);
            if (service.started) {
                Log.i(JMMqttBaseService.logTag, action + ": requestSettingFailed is true");

                service.started = false;
                if (service.autoReconnect) {
                    service.connectImpl();
                }
            }
        } else if(TextUtils.equals(action, "com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER")) {
            service.stopSelf();
        }
    }
}
