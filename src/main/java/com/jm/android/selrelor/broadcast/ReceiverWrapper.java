/*
 * Adapts a registry callback to an Android BroadcastReceiver so BroadcastRegistry can register it
 * with the broadcast manager. Each received intent is passed unchanged, with its context, to the
 * callback.
 */
package com.jm.android.selrelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverWrapper extends BroadcastReceiver {
    final
    BroadcastRegistry registry;
    final
    BroadcastRegistry.ReceiverCallback callback;

    ReceiverWrapper(BroadcastRegistry registry, BroadcastRegistry.ReceiverCallback callback) {
        this.registry = registry;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.callback.onReceive(context, intent);
    }
}
