/*
 * Posts chat notifications and throttles vibration. A process-wide singleton keeps the application
 * context, system services and a background HandlerThread. showNotification posts a notification
 * whose tap broadcasts the action IMNotificationReceiver handles. vibrate starts at most one
 * vibration per one-second window, and VibrateCooldownTask clears the flag on that thread.
 */
package com.jm.android.jmchat;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.selrelor.web.R;

public class NotificationHelper {
    @SuppressLint("StaticFieldLeak")
    private static NotificationHelper instance;
    public Context context;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private Handler handler;
    private NotificationManager notificationManager;


    final Object lock = new Object();
    volatile boolean vibrating = false;


    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);

        HandlerThread thread = new HandlerThread("IMNotificationManager");
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public synchronized static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void showNotification(String text, boolean shouldVibrate) {
        if (TextUtils.isEmpty(text)) {
            text = "你的好友给你发送了一条私信";
        }
        Intent intent = new Intent("com.jm.android.jmchat.push");
        // Both the request code and the notification id come from the current time cast to int, so
        // calls in different milliseconds post separate notifications instead of replacing one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.jm_notification_icon)
                .setContentTitle("新私信")
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        if (shouldVibrate) {
            vibrate();
        }
    }

    void clearNotifications() {
        notificationManager.cancelAll();
    }

    public void vibrate() {
        synchronized (lock) {
            // The check and set happen under lock, so two threads cannot both start a vibration;
            // silent ringer mode skips it entirely. Example: calls at 0 ms and 300 ms give one 500
            // ms vibration, and a call at 1100 ms vibrates again.
            if (vibrating || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            vibrating = true;
        }
        vibrator.vibrate(500);

        handler.postDelayed(new VibrateCooldownTask(this), 1000);
    }

}
