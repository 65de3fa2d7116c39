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

public class IMNotificationManager {
    public Context context;
    private NotificationManager notificationManager;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private Handler handler;
    private final Object lock = new Object();
    private boolean vibrating = false;

    @SuppressLint("StaticFieldLeak")
    private static IMNotificationManager instance;

    private IMNotificationManager(Context context) {
        // The application context is kept so that the static singleton never holds an Activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // This thread lives for the process. It only clears the vibrating flag.
        HandlerThread handlerThread = new HandlerThread("IMNotificationManager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static synchronized IMNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMNotificationManager(context);
        }
        return instance;
    }

    /**
     * 显示通知
     */
    public void showNotification(String content, boolean isVibrating) {
        if (TextUtils.isEmpty(content)) {
            content = "你的好友给你发送了一条私信";
        }

        // 点击通知时发送的广播
        Intent mIntent = new Intent("com.jm.android.jmchat.push");
        // The time-based request code gives each notification its own PendingIntent. If two codes
        // match, FLAG_UPDATE_CURRENT reuses the intent.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelID = "jm_sixin"; // 渠道id
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID).setSmallIcon(R.drawable.jm_notification_icon).setContentTitle("新私信")// 设置通知栏标题
                .setContentText(content)// 设置通知内容
                .setAutoCancel(true).setContentIntent(mPendingIntent);

        // A time-based id keeps new notifications from replacing earlier ones.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        if (isVibrating) {
            vibrate();
        }
    }

    /**
     * Vibrates for 500 ms, then ignores further calls for one second. In silent mode it returns
     * without setting the flag.
     */
    public void vibrate() { // 处理震动
        synchronized (lock) {
            // 静音模式不振动
            if (vibrating || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            vibrating = true;
        }
        vibrator.vibrate(500);

        // The flag is cleared on the handler thread after 1000 ms.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    vibrating = false;
                }
            }
        }, 1000);
    }
}
