/*
 * Receives JMPushManager events for the provider that PushHelper started and routes them by
 * provider type code. Message arrivals become notifications through PushNotifier. Notification and
 * click events become tracking calls, labelled with the name from PushHelper.idToPushType. New
 * registration ids are posted through PushMessageReceiver.
 */
package com.jm.android.selrelor.pushcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.jm.android.selrelor.push.PushMessageReceiver;
import com.jm.android.selrelor.push.PushNotifier;

import java.util.Map;

import org.json.JSONObject;

final class PushCallback implements PushListener {
    @Override
    public void onMessage(Context context, int type, JSONObject jObj, Map extra) {
        Log.i("lll", "onCustomerMessageArrive()...type:" + type + " json:" + jObj.toString());
        // The label is computed once for the calls below. For example, PUSH_TYPE_MI yields MIPush,
        // and an unmatched code yields GTPush.
        String pushType = PushHelper.idToPushType(type);
        switch (type) {
            case JMPushManager.PUSH_TYPE_GETUI:
            case JMPushManager.PUSH_TYPE_MI:
                PushNotifier.showPushNotification(context, jObj.toString(), pushType);
                break;
            // Huawei message arrivals produce no notification here.
            case JMPushManager.PUSH_TYPE_HUAWEI:
                break;
            case JMPushManager.PUSH_TYPE_ALI:
                Parcelable item = null;
                // item stays null unless the extras map exists and its data entry is a Parcelable.
                // A missing or differently typed entry still shows a notification, just without
                // that object.
                if (extra != null && extra.get("data") instanceof Parcelable) {
                    item = (Parcelable) extra.get("data");
                }
                PushNotifier.buildAndShowNotification(context, jObj.toString(), "", item);
                break;
        }
    }

    @Override
    public void onNotification(Context context, int type, String msgId, String title, String content, Map extra) {
        Log.i("lll", "onNotifyMsgArrivedClick()...type:" + type + " uniqid:" + msgId
                + " description:" + content);

        if (type == JMPushManager.PUSH_TYPE_GETUI) {
            //个推点击统计
            PushNotifier.trackPushClick(context, msgId, title, content, "GTPush");
        } else if (type == JMPushManager.PUSH_TYPE_MI) {
            // Mi notifications with a non-empty string under this extras key take the broadcast
            // path and are not click-tracked. All other Mi notifications are tracked as MIPush.
            if (extra !=null && !TextUtils.isEmpty((String) extra.get(""))) {
                String url = (String) extra.get("");
                // pos is -1 when there is no '=' and 0 when '=' is the first character, and both
                // cases skip the broadcast.
                int pos = url.lastIndexOf("=");
                // broadcast only when a non-empty value follows the last '='
                if (pos > 0) {
                    // Step past the '=' itself. For a=b=x the last '=' is at index 3, so the tail
                    // is x and the broadcast goes out, while a= leaves an empty tail and nothing
                    // is sent.
                    pos += 1;
                    if (!TextUtils.isEmpty(url.substring(pos))) {
                        context.sendBroadcast(new Intent("com.jm.android.jmchat.push"));
                    }
                }
            } else {
                //小米点击统计
                PushNotifier.trackPushClick(context, msgId, title, content, "MIPush");
            }
        }
    }

    @Override
    public void onClick(Context context, int type, String msgId, String title, String content, Map extra) {
        Log.i("lll", "onNotifyMsgArrived()...type:" + type + " uniqid:" + msgId
                + " description:" + content);
        String pushType = PushHelper.idToPushType(type);
        // Types other than Getui, Mi and Ali fall through without tracking.
        switch (type) {
            case JMPushManager.PUSH_TYPE_GETUI:
            case JMPushManager.PUSH_TYPE_MI:
                PushNotifier.trackPushView(context, msgId, title, content, pushType);
                break;
            case JMPushManager.PUSH_TYPE_ALI:
                PushNotifier.trackPushView(context, msgId, title, content, pushType);
                break;
        }
    }

    @Override
    public void onRegistered(Context context, int type, String key) {
        Log.i("lll", "onRegIdChanged()...type:" + type + " regid:" + key);
        // Only Getui and Mi registration ids are posted; other providers are only logged.
        if (type == JMPushManager.PUSH_TYPE_GETUI) {
            PushMessageReceiver.postRegId(JMPushManager.PUSH_TYPE_GETUI, context, key);
        } else if (type == JMPushManager.PUSH_TYPE_MI) {
            PushMessageReceiver.postRegId(JMPushManager.PUSH_TYPE_MI, context, key);
        }
    }
}
