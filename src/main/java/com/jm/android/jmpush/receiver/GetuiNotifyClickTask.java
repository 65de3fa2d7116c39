/*
 * Reports a tapped notification to the PushListener as onNotification with platform code 102. It
 * takes uniqid and jumeipushkey from the content string through the receiver's helpers. Unlike the
 * message tasks, it does no repeat filtering and passes null for description and extras. Empty
 * content is ignored; a missing listener or an exception is logged.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;

class GetuiNotifyClickTask implements Runnable {
    final JMGetuiReceiver receiver;
    final String content;
    final Context context;

    GetuiNotifyClickTask(JMGetuiReceiver receiver, String content, Context context) {
        this.receiver = receiver;
        this.content = content;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(content)) {

                PushListener listener = JMPushManager.getInstance().getListener();
                if (listener != null) {
                    // Extracting the fields from the raw content is left to JMGetuiReceiver's
                    // getUniqId and getSelrelorPushKey.
                    String uniqId = receiver.getUniqId(content);
                    String jumeipushkey = receiver.getSelrelorPushKey(content);
                    listener.onNotification(context, 102, uniqId, jumeipushkey, null, null);
                } else {
                    Log.e("GTIntentService", "doNotifyClick()...FAIL! callback:" + (listener == null));
                }// end if
            }// end if
        } catch (Exception exception) {
            Log.e("GTIntentService", "doNotifyClick()...ERROR:" + exception);
            exception.printStackTrace();
        }
    }
}
