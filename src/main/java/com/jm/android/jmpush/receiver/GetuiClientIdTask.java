/*
 * Passes a newly received client id to the registered PushListener through onRegistered with
 * platform code 102. If no listener is set, the id is discarded. An exception thrown by the
 * listener is printed rather than propagated.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;

class GetuiClientIdTask implements Runnable {
    final JMGetuiReceiver receiver;
    final Context context;
    final String clientId;

    GetuiClientIdTask(JMGetuiReceiver receiver, Context context, String clientId) {
        this.receiver = receiver;
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        try {
            PushListener callback = JMPushManager.getInstance().getListener();

            if (callback != null) {
                callback.onRegistered(this.context, 102, clientId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
