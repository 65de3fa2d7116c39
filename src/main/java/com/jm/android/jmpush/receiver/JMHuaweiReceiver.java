/*
 * Handles callbacks from the push SDK's PushReceiver. A new token is broadcast as a
 * registration-id change tagged with its push type. A message payload is decoded and passed to
 * PushMessageHandler unless the handler's filter rejects it. Push state changes are ignored.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.jm.android.jmpush.message.PushMessageHandler;
import com.jm.android.jmpush.util.PushRegIdNotifier;

@Deprecated
public class JMHuaweiReceiver extends PushReceiver {

    @Override
    public void onPushState(Context context, boolean pushState) {

    }

    @Override
    public void onToken(Context context, String cid, Bundle extras) {
        Log.e("JMPushManager", "onToken:" + cid);
        // A null or empty token is only logged; otherwise the registration-id notifier handles the
        // intent before it is broadcast to other receivers.
        if (!TextUtils.isEmpty(cid)) {
            Intent intent = new Intent("com.jm.android.push.action.regidchanged");
            intent.putExtra("_push_type", "HWPush");
            intent.putExtra("_reg_id", cid);
            PushRegIdNotifier.handleRegIdChanged(context, intent);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        Log.e("JMPushManager", "onPushMsg:" + extras.toString());

        if (msgBytes != null) {
            // The payload bytes are decoded with the platform default charset.
            String msg = new String(msgBytes);
            Log.e("JMPushManager", "onPushMsg2:" + msg);
            PushMessageHandler pushMessageHandler = new PushMessageHandler(context);
            if (!pushMessageHandler.filterMessage(msg)) {
                pushMessageHandler.handleMessage(msg);
            }
        }
        // Returns true whether or not a payload was present or passed the filter.
        return true;
    }
}
