/*
 * Reports a clicked notification to the PushListener as onNotification with platform code 101. It
 * passes uniqid, jumeipushkey and description read from the message's extra map, plus the full
 * map. Keys absent from the map arrive as null. A null map or a listener exception is caught and
 * printed.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

class MiNotificationClickTask implements Runnable {
    final JMMIPushReceiver receiver;
    final MiPushMessage message;
    final Context context;

    MiNotificationClickTask(JMMIPushReceiver receiver, MiPushMessage message, Context context) {
        this.receiver = receiver;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Map<String, String> extra = message.getExtra();
            String selrelorPushKey = extra.get("jumeipushkey");
            String uniqId = extra.get("uniqid");
            String description = extra.get("description");
            PushListener listener = JMPushManager.getInstance().getListener();
            if (listener != null) {
                listener.onNotification(this.context, 101, uniqId,selrelorPushKey,description,extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
