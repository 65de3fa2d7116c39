/*
 * Bridges LocalBroadcastManager to a ReceiverCallback. The adapter is the object actually
 * registered, and each intent it receives is passed on unchanged, with its context, to the stored
 * callback.
 */
package com.jm.android.selrelor.detail.qstanswer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverAdapter extends BroadcastReceiver {

    final BroadcastRegistry manager;
    final BroadcastRegistry.ReceiverCallback callback;

    ReceiverAdapter(BroadcastRegistry manager, BroadcastRegistry.ReceiverCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onReceive(context, intent);
    }
}
