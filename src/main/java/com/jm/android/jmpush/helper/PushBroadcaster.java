/*
 * Sends broadcasts that report push events: a registration id, a custom message, a notified
 * message id, a notification click key and the result of a channel switch. Each intent is
 * restricted to the app's own package, so only receivers inside this app get it. Receivers tell
 * the events apart by action string and read the extras named here.
 */
package com.jm.android.jmpush.helper;

import android.content.Context;
import android.content.Intent;

public class PushBroadcaster {

    /**
     * The platform goes into the "type" extra as an int; for example, PushStartCallback passes
     * 104.
     */
    public static void sendRegisterId(Context context, String registerId, int platform) {
        Intent intent = new Intent("com.jm.android.push.action.notification.reg.id");
        intent.putExtra("regId", registerId);
        intent.putExtra("type", platform);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendCustomMessage(Context context, String customMessage, int platform) {
        Intent intent = new Intent("com.jm.android.push.action.notification.cus.msg");
        intent.putExtra("msg", customMessage);
        intent.putExtra("type", platform);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendNotifyMessage(Context context, String msgId, int platform) {
        Intent intent = new Intent("com.jm.android.push.action.notification.notify.msg");
        intent.putExtra("msgId", msgId);
        intent.putExtra("type", platform);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Unlike the other senders, this carries no "type" extra, and its action uses the
     * "pushservice" prefix instead of "push".
     */
    public static void sendNotifyClick(Context context, String selrelorPushKey) {
        Intent intent = new Intent("com.jm.android.pushservice.action.notification.CLICK");
        intent.putExtra("jumeipushkey", selrelorPushKey);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * isSuccess travels as a boolean extra; PushStopCallback sends true on success and false on
     * failure.
     */
    public static void sendAliTurnResult(Context context, boolean isSuccess) {
        Intent intent = new Intent("com.jm.android.push.action.notification.ali.turn");
        intent.putExtra("isSuccess", isSuccess);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
