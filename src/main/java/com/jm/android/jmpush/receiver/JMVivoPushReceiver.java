/*
 * Handles vivo push callbacks. A notification click is turned into the app's "notifyclick"
 * broadcast, built from the message params, with the same keys as the other channels. A
 * registration id callback is only logged.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.ManifestUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class JMVivoPushReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = LogTag.getLogTag(JMVivoPushReceiver.class);

    /**
     * 推送消息点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();
        String notifyString = "title:"+msg.getTitle()+"通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString;
        Log.i(TAG, notifyString);
        // Params are read with Map.get, so keys missing from the push become null extras.
        Map<String, String> extraData = msg.getParams();
        String pushUrl = extraData.get("jumeipushkey");
        String uniqid=extraData.get("uniqid");
        String jobId = extraData.get("push_job_id");
        // The registration id is resolved for the "ViVoPush" channel through the application
        // context.
        String regId = PushCore.getInstanceWithContext(context.getApplicationContext()).resolveRegId("ViVoPush");
        String des = "";
        // The description prefers the message content; when that is empty the title is used
        // instead, so content "" with title "Hi" gives "Hi".
        if (!TextUtils.isEmpty(msg.getContent())) {
            des = msg.getContent();
        } else {
            des += msg.getTitle();
        }
        // The broadcast title comes from the params map, not from msg.getTitle, which only feeds
        // the fallback description above.
        String title = extraData.get("title");


        Intent notifyclick = new Intent("com.jm.android.push.action.notifyclick");
        notifyclick.putExtra("_push_type","ViVoPush");
        notifyclick.putExtra("push_msgtype","notification");
        notifyclick.putExtra("attachment","");
        notifyclick.putExtra("description",des);
        notifyclick.putExtra("push_timestamp",String.valueOf(System.currentTimeMillis()));
        notifyclick.putExtra("uniqid",uniqid);
        notifyclick.putExtra("jumeipushkey",pushUrl);
        notifyclick.putExtra("push_job_id", jobId);
        notifyclick.putExtra("_reg_id", regId);
        notifyclick.putExtra("title",title);
        // The whole params map is also forwarded as a JSON string under "_other_string".
        JSONObject jb = new JSONObject(extraData);
        notifyclick.putExtra("_other_string", NBSJSONObjectInstrumentation.toString(jb));

        ManifestUtil.addReceiverComponent(context,notifyclick);
        context.sendBroadcast(notifyclick);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        Log.i(TAG, responseString);

    }
}
