package com.android.overlay.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.android.overlay.KeepAliveService;

/**
 * The ongoing notification that KeepAliveService shows while it runs in the foreground.
 */
public class NotificationFactory {

    private static final String CHANNEL_ID = "overlay_keep_alive";

    private static final NotificationFactory instance = new NotificationFactory();

    public static NotificationFactory getInstance() {
        return instance;
    }

    /**
     * The app's name and icon, silent, on a channel of its own from Android 8.0.
     */
    public Notification createNotification() {
        Context context = KeepAliveService.getInstance();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(label)
                .setSmallIcon(info.icon != 0 ? info.icon : android.R.drawable.sym_def_app_icon)
                .setOngoing(true)
                .build();
    }
}
