/*
 * Receives JPush broadcasts and sends each action to the right handler. Registration-ID broadcasts
 * upload the ID, and custom messages are shown as notifications once each. A tapped notification
 * has its "jumeipushkey" taken from the extras JSON and passed to JMPushReceiverTools for
 * navigation. Connection broadcasts forward the registration ID through PushMessageReceiver. No
 * state is kept between broadcasts; each intent is handled on its own.
 */
package com.jm.android.selrelor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jm.android.jmpush.message.PushMessageCache;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

/**
 * Jpush渠道消息接收
 */
@NBSInstrumented
public class JMJpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is dropped unless JPush is the active push channel, so registration IDs
        // and messages from an inactive channel are never handled.
        if (!"JPush".equals(PushManager2.getInstance().getPushType())) {
            Logger.getInstance().log("JMJPushReceiver", "JMJPushReceiver receive message,but current push service is not jpush");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration ID is uploaded under the "JPush" channel name, the same string the
            // guard above checks against.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            PushManager2.uploadPushRegId(context, "JPush", regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // A new cache object is made per message; the de-duplication relies on
            // PushMessageCache keying on the full extras string, so two payloads differing in any
            // character both get shown.
            PushMessageCache pushMessageStore = new PushMessageCache(context);
            String extrasString = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // skip messages that were already received
            if (!pushMessageStore.hasMessage(extrasString)) {
                pushMessageStore.addMessage(extrasString);
                JMPushReceiverTools.showMessageNotification(context,extrasString);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Bundle.getInt yields 0 when the key is absent, so a broadcast without an ID logs
            // "0"; appending "" only turns the int into a string.
            String notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) + "";
            JMPushReceiverTools.logCustomMessage(notificationId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // An empty or malformed extras string gives an empty key, which makes
            // handleNotificationClick fall back to opening the client's home screen.
            String pushKey = extractPushKey(message);
            try {
                // Clearing runs before navigation so the tapped notification and all others
                // vanish; any exception here or during navigation is caught so the broadcast never
                // crashes the process.
                JPushInterface.clearAllNotifications(context);
                Logger.getInstance().log("lll", "JMJPushReceiver---63----------"+pushKey);
                JMPushReceiverTools.handleNotificationClick(context,pushKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JMPush", "ACTION_RICHPUSH_CALLBACK recieved!");
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            Log.d("JMPush", "ACTION_CONNECTION_CHANGE recieved!");
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // This connection action reads the same registration-ID extra but takes a different
            // route than ACTION_REGISTRATION_ID above.
            dispatchRegistrationId(context, bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        }
    }

    /**
     * Returns "" for an empty message, for invalid JSON (a warning is logged) and when the field
     * is missing, since optString gives "" for absent keys.
     */
    private String extractPushKey(String message) {
        String pushKey = "";
        if (!TextUtils.isEmpty(message)) {
            try {
                pushKey = NBSJSONObjectInstrumentation.init(message).optString("jumeipushkey");
            } catch (Exception e) {
                Log.w("JMJPushReceiver", "Unexpected: extras is not a valid json", e);
            }
        }
        return pushKey;
    }

    private void dispatchRegistrationId(Context context, String registrationId) {
        // The fixed code 100 is passed unchanged along with the ID.
        PushMessageReceiver.registerPushRegId(100, context, registrationId);
    }

}
