/*
 * Turns Alibaba push SDK callbacks into broadcasts limited to this app, all sharing one set of
 * extras. Notification callbacks forward the title and summary at once. Data messages are parsed
 * from JSON and checked against PushKeyManager keys, first by uniqid, then by title, link and
 * description. Only new messages go out, broadcast twice: on the arrival action and on a custom
 * action. The opened, clicked and removed callbacks send no broadcast of their own.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jm.android.jmpush.cache.PushKeyManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class JMAliReceiver extends MessageReceiver {
    public static final String LOG_TAG = "lll#"+JMAliReceiver.class.getSimpleName();

    // 推送通知的回调方法
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e(LOG_TAG, "JMAliReceiver.onNotification,title:" + title + ",summary:" + summary);
        // Notification callbacks carry no message id or JSON body, so uniqid and attachment are
        // sent empty, and the title fills the jumeipushkey slot that data messages use for their
        // link.
        Intent aliintent = new Intent("com.jm.android.push.action.msgarrived");
        aliintent.putExtra("_push_type", "AliPush");
        aliintent.putExtra("push_msgtype", "notification");
        aliintent.putExtra("uniqid", "");
        aliintent.putExtra("jumeipushkey",title);
        aliintent.putExtra("description",summary);
        aliintent.putExtra("attachment","");
        // Setting the package limits delivery to receivers inside this app.
        aliintent.setPackage(context.getPackageName());
        context.sendBroadcast(aliintent);
    }

    // 推送消息的回调方法
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(LOG_TAG, "JMAliReceiver.onNotification,title:" + cPushMessage.getTitle() + ",summary:" + cPushMessage.getMessageId());
        try {
            // Fields missing from the JSON come back from optString as empty strings, so a message
            // without uniqid is checked under the empty key.
            String msg = cPushMessage.getContent();
            JSONObject jb = NBSJSONObjectInstrumentation.init(msg);
            String title = jb.optString("title");
            String uniqid = jb.optString("uniqid");
            String pushUrl = jb.optString("jumeipushkey");
            String des = jb.optString("description");
            String attachment = jb.optString("attachment");
            String sound = jb.optString("sound");

            PushKeyManager messageQueue = new PushKeyManager(context);
            boolean hasMsg = messageQueue.containsKey(uniqid);
            if (hasMsg) {
                Log.e(LOG_TAG, "onMessage()...message id same:" + uniqid);
            } else {
                // The id is stored before the content check, so a message whose content repeats
                // still marks its id as seen.
                messageQueue.addKey(uniqid);
                //检查消息
                String content = title+pushUrl+des;
                if (messageQueue.containsKey(content)) {
                    Log.e(LOG_TAG, "onMessage()...message content same:" + content);
                } else {
                    messageQueue.addKey(content);
                    Log.i(LOG_TAG, "onMessage()...size:"+messageQueue.getKeyCount()+" content:" + content);

                    Intent aliintent = new Intent("com.jm.android.push.action.msgarrived");
                    aliintent.putExtra("_push_type", "AliPush");
                    aliintent.putExtra("push_msgtype", "transmission");
                    aliintent.putExtra("uniqid", uniqid);
                    aliintent.putExtra("jumeipushkey",pushUrl);
                    aliintent.putExtra("description",des);
                    aliintent.putExtra("attachment",attachment);
                    // The sound extra is added only when non-empty, so receivers see it absent
                    // rather than blank.
                    if(!TextUtils.isEmpty(sound)){
                        aliintent.putExtra("sound",sound);
                    }
                    aliintent.setPackage(context.getPackageName());
                    context.sendBroadcast(aliintent);

                    // The copy keeps every extra and the package set above; only the action
                    // changes, plus the title and the raw SDK message.
                    Intent customIntent = new Intent(aliintent);
                    customIntent.setAction("com.jm.android.push.action.cusmsgarrived");
                    customIntent.putExtra("title", title);
                    customIntent.putExtra("ticker", "");
                    customIntent.putExtra("_other_parcel",cPushMessage);
                    context.sendBroadcast(customIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通知打开的回调方法
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extras) {
    }

    // 通知点击的回调方法
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extras) {
        super.onNotificationClickedWithNoAction(context, title, summary, extras);
    }

    // 清除某条通知的回调方法
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        super.onNotificationRemoved(context, messageId);
    }


    /**
     * Works like onNotification, except the attachment is taken from extraMap when present;
     * openType, openActivity and openUrl are not forwarded.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e(LOG_TAG, "JMAliReceiver.onNotificationReceivedInApp,title:" + title + ",summary:" + summary);
        Intent aliintent = new Intent("com.jm.android.push.action.msgarrived");
        aliintent.putExtra("_push_type", "AliPush");
        aliintent.putExtra("push_msgtype", "notification");
        aliintent.putExtra("uniqid", "");
        aliintent.putExtra("jumeipushkey",title);
        aliintent.putExtra("description",summary);
        // The null check lets SDK calls without extras still broadcast, just without an attachment
        // extra.
        if(extraMap != null && !TextUtils.isEmpty(extraMap.get("attachment"))) {
            aliintent.putExtra("attachment", extraMap.get("attachment"));
        }
        aliintent.setPackage(context.getPackageName());
        context.sendBroadcast(aliintent);
    }
}
