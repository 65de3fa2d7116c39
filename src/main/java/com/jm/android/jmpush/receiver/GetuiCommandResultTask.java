/*
 * Reports a client id to the registered PushListener through onRegistered with platform code 102,
 * the same call that GetuiClientIdTask makes. Nothing is delivered when no listener is set, and
 * exceptions are printed and swallowed.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;

class GetuiCommandResultTask implements Runnable {
    final JMGetuiReceiver receiver;
    final Context context;
    final String clientId;

    GetuiCommandResultTask(JMGetuiReceiver receiver, Context context, String clientId) {
        this.receiver = receiver;
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        try {
            PushListener callback = JMPushManager.getInstance().getListener();
            if (callback != null) {
                callback.onRegistered(this.context, 102, this.clientId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
