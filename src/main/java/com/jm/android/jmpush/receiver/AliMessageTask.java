/*
 * Runnable that processes one received push message. It parses the message's JSON content, filters
 * out repeats using keys stored through PushKeyManager, then reports the message to the registered
 * PushListener as both onClick and onMessage with platform code 104. There are two repeat checks.
 * The uniqid check applies only while JMPushManager's isAutoRetry is on. The title, jumeipushkey
 * and description check always applies. Any exception, including unparseable content, is printed
 * and the message is dropped.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.jm.android.jmpush.cache.PushKeyManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
class AliMessageTask implements Runnable {
    final JMAliReceiver receiver;
    final CPushMessage message;
    final Context context;

    AliMessageTask(JMAliReceiver receiver, CPushMessage message, Context context) {
        this.receiver = receiver;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // 解析内容
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message.getContent());
            String uniqId = jsonObject.optString("uniqid");
            String selrelorPushKey = jsonObject.optString("jumeipushkey");
            String description = jsonObject.optString("description");
            String prefKey = uniqId;
            Context context = this.context;
            PushKeyManager keyManager = new PushKeyManager(context);
            PushListener listener = JMPushManager.getInstance().getListener();
            boolean useUni = JMPushManager.getInstance().isAutoRetry();
            boolean hasKey = keyManager.containsKey(prefKey);
            // With no listener, the message is neither recorded nor reported. When isAutoRetry is
            // false, the uniqid is still recorded but never used to reject.
            if (listener != null && (!useUni || !hasKey)) {
                keyManager.addKey(prefKey);
                // The raw message object is handed to onMessage under the "data" key of extras.
                Map extras = new HashMap();
                extras.put("data", message);
                StringBuffer buffer = new StringBuffer();
                buffer.append(jsonObject.optString("title"));
                buffer.append(jsonObject.optString("jumeipushkey"));
                buffer.append(jsonObject.optString("description"));
                // The content key joins the three fields with no separator. For example, title
                // "Sale", key "k1" and description "Today" give "Salek1Today". A later message
                // with the same three fields but a new uniqid is still dropped here.
                String notifyKey = buffer.toString();
                Log.i("MPS:MessageReceiver", "onMessage()...size:" + keyManager.getKeyCount() + " content:" + notifyKey);
                if (!keyManager.containsKey(notifyKey)) {
                    keyManager.addKey(notifyKey);
                    listener.onClick(this.context, 104, uniqId, selrelorPushKey, description, null);
                    listener.onMessage(this.context, 104, jsonObject, extras);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
