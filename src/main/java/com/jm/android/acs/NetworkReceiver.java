/*
 * Broadcast receiver for connectivity changes. It logs the monitor's connected state and then
 * notifies the monitor's listener, if one is set.
 */
package com.jm.android.acs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.acs.util.AcsLogger;

class NetworkReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // An intent without extras is ignored, so neither the log nor the listener runs for it.
        if (extras != null) {
            AcsLogger.getInstance().log("network status change:"+monitor.isConnected());
            if (monitor.listener != null) {
                monitor.listener.onNetworkChanged();
            }
        }
    }
}
