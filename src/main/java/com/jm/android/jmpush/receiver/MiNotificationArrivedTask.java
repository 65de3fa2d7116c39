/*
 * Reports an arrived notification to the PushListener as onClick with platform code 101. It reads
 * jumeipushkey, uniqid and description from the message's extra map and passes the whole map
 * along. No repeat filtering is done. Keys absent from the map arrive as null arguments. A null
 * map makes extra.get throw, which is caught and printed.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

class MiNotificationArrivedTask implements Runnable {
    final JMMIPushReceiver receiver;
    final MiPushMessage message;
    final Context context;

    MiNotificationArrivedTask(JMMIPushReceiver receiver, MiPushMessage message, Context context) {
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
                listener.onClick(this.context, 101, uniqId, selrelorPushKey, description,extra );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
