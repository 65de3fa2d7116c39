package com.jm.android.jmvdplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells the registered players when the connection changes to Wi-Fi, to mobile data or to none.
 */
public class JMVDNetworkBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkNotifyListener {
        void wifiConnected();

        void mobileConnected();

        void nothingConnected();
    }

    private static final Set<NetworkNotifyListener> listeners = new CopyOnWriteArraySet<>();

    public static void addListener(NetworkNotifyListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetworkNotifyListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        for (NetworkNotifyListener listener : listeners) {
            if (info == null || !info.isConnected()) {
                listener.nothingConnected();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.wifiConnected();
            } else {
                listener.mobileConnected();
            }
        }
    }
}
