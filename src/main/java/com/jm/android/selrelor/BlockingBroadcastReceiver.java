/*
 * Broadcast receiver built for the test activity whose onReceive never returns once a broadcast
 * arrives.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlockingBroadcastReceiver extends BroadcastReceiver {

    final SelreLorTestActivity activity;

    BlockingBroadcastReceiver(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // There is no break or return, so the thread delivering the broadcast stays in this loop
        // for good.
        while (true) {}
    }

}
