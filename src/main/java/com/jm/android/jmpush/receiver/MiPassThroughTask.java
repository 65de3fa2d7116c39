/*
 * Handles a pass-through message by wrapping its extra map in a JSONObject. It filters repeats
 * through PushKeyManager in the same two steps as the other message tasks, then reports the
 * message with platform code 101 as onClick and then onMessage, with no extras. Exceptions, such
 * as one from a null map, are printed and the message is dropped.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.jm.android.jmpush.cache.PushKeyManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import org.json.JSONObject;

class MiPassThroughTask implements Runnable {
    final JMMIPushReceiver receiver;
    final MiPushMessage message;
    final Context context;

    MiPassThroughTask(JMMIPushReceiver receiver, MiPushMessage message, Context context) {
        this.receiver = receiver;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Map<String, String> extra = message.getExtra();
            // Fields are read back with optString, so a missing key yields optString's default
            // instead of the null that the Mi notification tasks pass on.
            JSONObject json = new JSONObject(extra);
            String uniqId = json.optString("uniqid");
            String prefKey = uniqId;
            PushKeyManager keyManager = new PushKeyManager(this.context);
            boolean useUni = JMPushManager.getInstance().isAutoRetry();
            boolean hasKey = keyManager.containsKey(prefKey);
            PushListener listener = JMPushManager.getInstance().getListener();
            // The uniqid is stored whenever this gate passes, but it rejects later copies only
            // while isAutoRetry is true.
            if (listener != null && (!useUni || !hasKey)) {
                keyManager.addKey(prefKey);
                String selrelorPushKey = json.optString("jumeipushkey");
                String description = json.optString("description");
                StringBuffer buffer = new StringBuffer();
                buffer.append(json.optString("title"));
                buffer.append(selrelorPushKey);
                buffer.append(description);
                // Example: title "A", key "k" and description "d" give "Akd". An identical trio
                // under a new uniqid fails the check below.
                String content = buffer.toString();
                // Here onClick runs before the content key is stored. If onClick throws, the key
                // is not recorded and onMessage is skipped.
                if (!keyManager.containsKey(content)) {
                    listener.onClick(this.context, 101, uniqId, selrelorPushKey, description, null);
                    Log.i("JMMIPushReceiver", "onReceivePassThroughMessage()...size:" + keyManager.getKeyCount() + " content:" + content);
                    keyManager.addKey(content);
                    listener.onMessage(this.context, 101, json, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
