package com.jm.android.selrelor.broadcastreciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.SelreLorPreference;

/**
 * Watches connectivity for a page whose bottom bar data has not loaded: once the network is
 * back, the page fetches it again.
 */
public class BottomRefreshReceiver extends BroadcastReceiver {

    private final DynamicDataListener listener;

    public BottomRefreshReceiver(DynamicDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && NetworkUtils2.isNetworkAvailable(context)
                && !SelreLorPreference.getInstance(context).isBottomDataSuccess()) {
            listener.getDynamicData();
        }
    }
}
