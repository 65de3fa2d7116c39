/*
 * Builds, but does not post, a silent notification whose tap sends the given intent as a
 * broadcast. buildNotification creates a throwaway instance per call and uses the package name as
 * both channel id and channel name. On Android 8.0 and later it first registers a high-importance
 * channel with vibration, lights and sound turned off, then uses the platform builder. On older
 * versions it uses the support-library compat builder, which turns vibration off through its own
 * pattern.
 */
package com.jm.android.jmkeepalive.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils {
    private Context context;
    private String channelId;
    private String channelName;
    /**
     * Cached so one instance registers its channel at most once. buildNotification makes a new
     * instance on each call, so registration runs on every call.
     */
    private NotificationChannel channel;
    private NotificationManager notificationManager;

    private NotificationUtils(Context context) {
        this.context = context;
        channelId = context.getPackageName();
        channelName = context.getPackageName();
    }

    private void createChannel() {
        if (channel == null) {
            // Once the system holds a channel with this id, its importance and sound can no longer
            // be changed by code, so edits here do not reach devices that already created it.
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            //关闭震动
            channel.enableVibration(false);
            //关闭指示灯
            channel.enableLights(false);
            //关闭震动
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            //关闭系统声音
            channel.setSound(null, null);
            //向通知管理器中注册该通道
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private Notification.Builder buildBuilder(String title, String content, int iconRes, final Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means calls with an equivalent intent share one
        // PendingIntent, whose extras are overwritten by the latest call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconRes)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    private NotificationCompat.Builder buildCompatBuilder(String title, String content, int iconRes, final Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconRes)
                .setAutoCancel(true)
                .setVibrate(new long[]{0})
                .setContentIntent(pendingIntent);
    }

	/**
	 * The intent is wrapped with PendingIntent.getBroadcast, so tapping the notification delivers
	 * it to a broadcast receiver rather than starting an activity.
	 */
	public static Notification buildNotification(final Context context, String title, String content, int iconRes, final Intent intent) {
        final NotificationUtils manager = new NotificationUtils(context);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //大于等于Android 8.0.0
            //一定要先创建通道后才能发送通知到通道，否则会看不到预期的通知
            manager.createChannel();
            // Reached only on API 26 and later, where NotificationChannel and the
            // Notification.Builder(Context, String) constructor exist.
            notification = manager.buildBuilder(title, content, iconRes, intent).build();
        } else {
            notification = manager.buildCompatBuilder(title, content, iconRes, intent).build();
        }
        return notification;
    }
}
