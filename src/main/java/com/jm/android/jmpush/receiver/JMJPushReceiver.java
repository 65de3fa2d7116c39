/*
 * Turns JPush SDK broadcasts into the app's own push broadcasts and tracks JPush registration
 * state. onReceive dispatches on the intent action: notification-received and notification-opened
 * events read the JSON in EXTRA_EXTRA and re-broadcast it as "msgarrived" or "notifyclick"
 * intents. Connection changes update the static registered flag and report success or failure to
 * the JPushManager register listener. The two static flags are shared across every instance of
 * this receiver in the process, and every exception raised while handling a broadcast is caught
 * and printed.
 */
package com.jm.android.jmpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.manager.BasePushManager;
import com.jm.android.jmpush.manager.JPushManager;
import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.ManifestUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JMJPushReceiver extends BroadcastReceiver {
    private static final String TAG =LogTag.getLogTag(JMJPushReceiver.class) ;

    /**
     * Becomes true when a non-empty registration id arrives, either through ACTION_REGISTRATION_ID
     * or on a connection change; nothing in this class sets it back to false.
     */
    public static boolean registered = false;
    /**
     * Set only after a success report, so failures can be reported on every disconnect until the
     * first success, and nothing at all is reported after it.
     */
    public static boolean connectedNotified = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no extras makes getExtras return null, so bundleToString throws here; the
        // catch below drops that broadcast.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // An empty or missing id leaves the flag unchanged rather than clearing it.
                if (!TextUtils.isEmpty(regId)) {
                    registered = true;
                }

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the key is absent, so 0 is logged for a notification
                // with no id.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                handleNotificationReceived(context, intent);
                
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(context, intent);
                
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // A missing extra defaults to false, so it is treated as a disconnect and takes
                // the failure path below.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);

                // The id comes from the SDK's stored value rather than from this intent, so it can
                // be non-empty on any connection change after registration.
                String registrationId = JPushInterface.getRegistrationID(context);
                String jpushMsg = "[JMJPushReceiver][ACTION_CONNECTION_CHANGE] connected="+connected+"; registrationId="+registrationId;
                Log.e("jdoe_jpush", jpushMsg);

                if (!TextUtils.isEmpty(registrationId)) {
                    registered = true;
                }

                BasePushManager.PushRegisterListener registerListener =  JPushManager.getInstance(context).getRegisterListener();
                // With no listener nothing is reported, and the flags are not touched.
                if((registerListener!=null) && !connectedNotified){
                    // Connected but still without an id matches neither branch: nothing is
                    // reported and connectedNotified stays false, so a later change can still
                    // report success.
                    if (connected && !TextUtils.isEmpty(registrationId)) {
                        connectedNotified = true;
                        // Success is reported on connection only once registrationId is known.
                        registerListener.onRegisterSuccess(registrationId,"JPush");
                        Log.e("jdoe_jpush", "[JMJPushReceiver][ACTION_CONNECTION_CHANGE][onRegisterSuccess]");
                    } else if (!connected) {
                        registerListener.onRegisterFailure("JPush",true,false,"connect fail");
                        Log.e("jdoe_jpush", "[JMJPushReceiver][ACTION_CONNECTION_CHANGE][onRegisterFail]");
                    }
                }

            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理推送过来的通知
     */
    private static void handleNotificationReceived(Context context, Intent intent) throws JSONException {

        // The extras are non-null here, because onReceive already read this bundle before
        // dispatching.
        String extra = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
        // A non-JSON EXTRA_EXTRA throws here. onReceive swallows it and nothing is
        // broadcast. A missing one is treated as an empty object.
        JSONObject extraData =  TextUtils.isEmpty(extra) ? new JSONObject() : new JSONObject(extra);
        // optString returns "" for a missing key, so every extra put below is a non-null string,
        // possibly empty.
        String pushUrl = extraData.optString("jumeipushkey");
        String title = extraData.optString("title");
        String uniqid = extraData.optString("uniqid");
        String des = extraData.optString("description");
        String attachment = extraData.optString("attachment");
        String jobId = extraData.optString("push_job_id");
        // The registration id is taken from PushCore for the "JPush" channel, not from the
        // incoming intent.
        String regId = PushCore.getInstance().resolveRegId("JPush");

        Intent arrived = new Intent("com.jm.android.push.action.msgarrived");
        arrived.putExtra("_push_type","JPush");
        arrived.putExtra("push_msgtype","notification");
        arrived.putExtra("uniqid",uniqid);
        arrived.putExtra("jumeipushkey",pushUrl);
        arrived.putExtra("description",des);
        arrived.putExtra("attachment",attachment);
        arrived.putExtra("push_job_id", jobId);
        arrived.putExtra("_reg_id", regId);
        arrived.putExtra("title", title);
        // ManifestUtil gets the intent before it is sent, so whatever it sets on the intent
        // applies to this broadcast.
        ManifestUtil.addReceiverComponent(context, arrived);
        context.sendBroadcast(arrived);
    }

    /**
     * 处理用户对通知的点击
     */
    private static void handleNotificationOpened(Context context, Intent intent) throws JSONException {

        String extraData = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
        // Same empty-or-JSON rule as the received case; invalid JSON throws to onReceive and no
        // click broadcast is sent.
        JSONObject jsonObject = TextUtils.isEmpty(extraData) ? new JSONObject() : new JSONObject(extraData);
        String pushUrl = jsonObject.optString("jumeipushkey");
        String uniqid = jsonObject.optString("uniqid");
        String jobId = jsonObject.optString("push_job_id");

        String regId = PushCore.getInstance().resolveRegId("JPush");
        String des = jsonObject.optString("description");
        String title = jsonObject.optString("title");


        Intent notifyclick = new Intent("com.jm.android.push.action.notifyclick");
        notifyclick.putExtra("_push_type","JPush");
        notifyclick.putExtra("push_msgtype","notification");
        // Click broadcasts always carry an empty attachment, unlike the arrival broadcast, which
        // copies it from the JSON.
        notifyclick.putExtra("attachment","");
        notifyclick.putExtra("description",des);
        // Click time as epoch milliseconds in decimal text, taken when this broadcast is built.
        notifyclick.putExtra("push_timestamp",String.valueOf(System.currentTimeMillis()));
        notifyclick.putExtra("uniqid",uniqid);
        notifyclick.putExtra("jumeipushkey",pushUrl);
        notifyclick.putExtra("push_job_id", jobId);
        notifyclick.putExtra("_reg_id", regId);
        notifyclick.putExtra("title",title);

        ManifestUtil.addReceiverComponent(context,notifyclick);
        context.sendBroadcast(notifyclick);
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The JSON in EXTRA_EXTRA is expanded
        // into one line per field, so {"title":"a","uniqid":"7"} gives two lines such as "value:
        // [title - a]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection flag are read with typed getters; every other key
            // falls through to the generic get at the end.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    // An empty extra string adds no line, only an info log.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error drops only the JSON lines; the remaining bundle keys are still
                    // printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
