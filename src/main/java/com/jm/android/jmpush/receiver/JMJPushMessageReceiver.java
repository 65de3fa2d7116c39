/*
 * Turns JPush callbacks into app broadcasts: notification arrivals and in-app arrivals go out as
 * the jpush msgarrived action, notification opens and in-app clicks as the jpush click action.
 * Fields are read from the notificationExtras JSON, the reg id is resolved for "JPush", and
 * JPush_type marks the source: "1" or "2" for notifications, chosen from the message id, and "3"
 * for in-app messages. Each handler catches every exception, so bad extras print a trace and send
 * nothing.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.util.ManifestUtil;

import org.json.JSONObject;

public class JMJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // super is called before the rebroadcast here and in onNotifyMessageOpened, but not in the
        // two in-app callbacks.
        super.onNotifyMessageArrived(context, notificationMessage);
        String content = notificationMessage.notificationExtras;

        try {
            // Extras that are not a JSON object make this constructor throw, and the catch below
            // drops the broadcast.
            JSONObject jb = new JSONObject(content);
            // optString gives "" for any missing key.
            String pushUrl = jb.optString("jumeipushkey");
        String uniqid = jb.optString("uniqid");
        String des = jb.optString("description");
        String attachment = jb.optString("attachment");
        String pushJobId = jb.optString("push_job_id");
        String regId = PushCore.getInstance().resolveRegId("JPush");
        String title = jb.optString("title");

        Intent intent = new Intent("com.jm.android.push.action.jpush.msgarrived");
        intent.putExtra("_push_type", "JPush");
        intent.putExtra("push_msgtype", "notification");
        intent.putExtra("uniqid", uniqid);
        intent.putExtra("jumeipushkey", pushUrl);
        intent.putExtra("description", des);
        intent.putExtra("attachment", attachment);
        intent.putExtra("push_job_id", pushJobId);
        intent.putExtra("_reg_id", regId);
        intent.putExtra("title", title);
        // A message id containing "|" is tagged "1", any other "2": "123|456" gives "1", "123"
        // gives "2".
        if (notificationMessage.msgId.contains("|")) {
            intent.putExtra("JPush_type", "1");
        } else {
            intent.putExtra("JPush_type", "2");
        }
        ManifestUtil.addReceiverComponent(context, intent);
        context.sendBroadcast(intent);
    }catch(Exception e){
        e.printStackTrace();
    }
}

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage msg) {
        super.onNotifyMessageOpened(context, msg);
        Log.d("JMJPushMessageReceiver", "[MyReceiver] onNotifyMessageOpened  notificationMessage: " + msg.toString());
        String extras = msg.notificationExtras;
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // For opens the push url is the notification's deeplink, not the extras'
            // "jumeipushkey" used by the other three handlers.
            String pushUrl = msg.deeplink;
            String uniqueId = jsonObject.optString("uniqid");
            String pushJobId = jsonObject.optString("push_job_id");
            String regId = PushCore.getInstance().resolveRegId("JPush");
            String des = jsonObject.optString("description");
            String title=msg.notificationTitle;
            String content= msg.notificationContent;
            Intent intent = new Intent("com.jm.android.push.action.jpush.click");
            intent.putExtra("_push_type", "JPush");
            intent.putExtra("push_msgtype", "notification");
            // Attachment is always empty on click broadcasts.
            intent.putExtra("attachment", "");
            intent.putExtra("description", des);
            // Open time in milliseconds, as a string.
            intent.putExtra("push_timestamp", String.valueOf(System.currentTimeMillis()));
            intent.putExtra("uniqid", uniqueId);
            intent.putExtra("jumeipushkey", pushUrl);
            intent.putExtra("push_job_id", pushJobId);
            intent.putExtra("_reg_id", regId);
            // Title and body are joined, e.g. "Sale" and "Today" give "Sale--content:Today"; a
            // null part shows as "null".
            intent.putExtra("title", title+"--content:"+content);
            if(msg.msgId.contains("|")){
                intent.putExtra("JPush_type","1");
            }else{
                intent.putExtra("JPush_type","2");
            }
            ManifestUtil.addReceiverComponent(context, intent);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 应用内消息到达
     */
    @Override
    public void	onInAppMessageArrived(Context context, NotificationMessage notificationMessage){
        // Same fields and action as a notification arrival, so receivers tell the two apart only
        // by JPush_type.
        String content = notificationMessage.notificationExtras;
        try {
            JSONObject jb = new JSONObject(content);
            String pushUrl = jb.optString("jumeipushkey");
            String uniqid = jb.optString("uniqid");
            String des = jb.optString("description");
            String attachment = jb.optString("attachment");
            String pushJobId = jb.optString("push_job_id");
            String regId = PushCore.getInstance().resolveRegId("JPush");
            String title = jb.optString("title");

            Intent intent = new Intent("com.jm.android.push.action.jpush.msgarrived");
            intent.putExtra("_push_type", "JPush");
            intent.putExtra("push_msgtype", "notification");
            intent.putExtra("uniqid", uniqid);
            intent.putExtra("jumeipushkey", pushUrl);
            intent.putExtra("description", des);
            intent.putExtra("attachment", attachment);
            intent.putExtra("push_job_id", pushJobId);
            intent.putExtra("_reg_id", regId);
            intent.putExtra("title", title);
            // In-app messages are always tagged "3", with no message id check.
            intent.putExtra("JPush_type","3");
            ManifestUtil.addReceiverComponent(context, intent);
            context.sendBroadcast(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void	onInAppMessageClick(Context context, NotificationMessage msg){
        String extras = msg.notificationExtras;
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // Unlike a notification open, the url and title come from the extras JSON.
            String pushUrl =jsonObject.optString("jumeipushkey");
            String uniqueId = jsonObject.optString("uniqid");
            String pushJobId = jsonObject.optString("push_job_id");
            String regId = PushCore.getInstance().resolveRegId("JPush");
            String des = jsonObject.optString("description");
            String title=jsonObject.optString("title");
            Intent intent = new Intent("com.jm.android.push.action.jpush.click");
            intent.putExtra("_push_type", "JPush");
            intent.putExtra("push_msgtype", "notification");
            intent.putExtra("attachment", "");
            intent.putExtra("description", des);
            intent.putExtra("push_timestamp", String.valueOf(System.currentTimeMillis()));
            intent.putExtra("uniqid", uniqueId);
            intent.putExtra("jumeipushkey", pushUrl);
            intent.putExtra("push_job_id", pushJobId);
            intent.putExtra("_reg_id", regId);
            intent.putExtra("title", title);
            intent.putExtra("JPush_type","3");
            ManifestUtil.addReceiverComponent(context, intent);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
