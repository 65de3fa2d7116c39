/*
 * Handles a custom message whose content is a JSON string. It parses the string, drops repeats
 * through PushKeyManager and delivers the message to the PushListener as onClick and then
 * onMessage, with platform code 102. Empty content is ignored silently. A missing listener, or a
 * uniqid already stored while isAutoRetry is on, is logged as a failure along with the deciding
 * values. Parse errors and listener exceptions are logged and printed.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.jm.android.jmpush.cache.PushKeyManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class GetuiCustomMessageTask implements Runnable {
    final JMGetuiReceiver receiver;
    final String content;
    final Context context;

    GetuiCustomMessageTask(JMGetuiReceiver receiver, String content, Context context) {
        this.receiver = receiver;
        this.content = content;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(content)) {
                PushListener listener = JMPushManager.getInstance().getListener();
                JSONObject json = null;
                json = NBSJSONObjectInstrumentation.init(content);
                String uniqId = json.optString("uniqid");
                Context context = this.context;
                PushKeyManager keyManager = new PushKeyManager(context);
                boolean useUni = JMPushManager.getInstance().isAutoRetry();
                boolean hasMsg = keyManager.containsKey(uniqId);
                // The uniqid is recorded whenever the message passes this gate, but the stored
                // uniqid rejects later copies only if isAutoRetry is true when they arrive.
                if (listener != null && (!useUni || !hasMsg)) {

                    keyManager.addKey(uniqId);

                    String title = json.optString("title");
                    String jumeipushkey = json.optString("jumeipushkey");
                    String description = json.optString("description");

                    StringBuffer buffer = new StringBuffer();
                    buffer.append(title);
                    buffer.append(jumeipushkey);
                    buffer.append(description);
                    // Example: "Hi" + "k" + "body" gives "Hikbody". This key is checked regardless
                    // of isAutoRetry, so identical text under a new uniqid is dropped without any
                    // log line.
                    String notifyKey = buffer.toString();
                    Log.i("GTIntentService", "doCustomMsg()...size:" + keyManager.getKeyCount() + " content:" + notifyKey);
                    if (!keyManager.containsKey(notifyKey)) {
                        keyManager.addKey(notifyKey);
                        listener.onClick(this.context, 102, uniqId, jumeipushkey, description, null);
                        // Unlike AliMessageTask, no extras map is passed here.
                        listener.onMessage(this.context, 102, json, null);
                    }
                } else {
                    // The callback value logs true when the listener is missing.
                    Log.e("GTIntentService", "doCustomMsg()...FAIL! callback:" + (listener == null) + " useUni:" + useUni + " " + " hasMsg:" + hasMsg);
                }// end if
            }// end if
        } catch (Exception exception) {
            Log.e("GTIntentService", "doCustomMsg()...ERROR:" + exception);
            exception.printStackTrace();
        }
    }
}
