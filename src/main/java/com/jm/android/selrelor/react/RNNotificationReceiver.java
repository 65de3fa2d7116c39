/*
 * Turns React Native notification requests into Android notifications. createNotificationIntent
 * packs a request map into an Intent's extras. onReceive sends the two notify actions to
 * showNotification, which reads those extras back under the same keys and posts the notification.
 * Tapping the notification fires a broadcast with the "com.jm.android.rn.action" action and the
 * url as "scheme". That broadcast comes back to onReceive, which hands the scheme to Router to
 * open that route.
 */
package com.jm.android.selrelor.react;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;

public final class RNNotificationReceiver extends BroadcastReceiver {

    /**
     * Returns null when params is null or action is empty, so callers must check the result.
     * Otherwise the six keys are copied under the same names that showNotification reads.
     */
    public static Intent createNotificationIntent(ReadableMap params, String action) {
        Intent alarmIntent = null;
        if (null != params && !TextUtils.isEmpty(action)) {
            int identifier = ReactMapUtils.getInt(params, "identifier");
            String title = ReactMapUtils.getString(params, "title");
            String message = ReactMapUtils.getString(params, "message");
            String url = ReactMapUtils.getString(params, "url");
            boolean playSound = ReactMapUtils.getBoolean(params, "playSound");
            boolean autoClear = ReactMapUtils.getBoolean(params, "autoClear");

            alarmIntent = new Intent(action);

            alarmIntent.putExtra("identifier", identifier);
            alarmIntent.putExtra("title", title);
            alarmIntent.putExtra("message", message);
            alarmIntent.putExtra("url", url);
            alarmIntent.putExtra("playSound", playSound);
            alarmIntent.putExtra("autoClear", autoClear);
        }
        return alarmIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Actions other than the three listed fall through the switch and are ignored.
            switch (action) {
                case "com.jm.android.rn.notify":
                case "com.jm.android.rn.timer_notify":
                    showNotification(context, intent);
                    break;
                case "com.jm.android.rn.action":
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The "scheme" extra is the url that showNotification put on the click
                        // intent. An empty or absent value opens nothing.
                        String schema = intent.getExtras().getString("scheme", "");
                        if (!TextUtils.isEmpty(schema)) {
                            Router.create(schema).start(context);
                        }
                    }

                    break;
            }
        }
    }

    private void showNotification(Context context, Intent receiveIntent) {
        if (null != context && null != receiveIntent) {
            int identifier = receiveIntent.getIntExtra("identifier", 0);
            String title = receiveIntent.getStringExtra("title");
            String message = receiveIntent.getStringExtra("message");
            String url = receiveIntent.getStringExtra("url");
            boolean playSound = receiveIntent.getBooleanExtra("playSound", false);
            // When these extras are absent, the notification clears on tap by default and sound
            // stays off.
            boolean autoClear = receiveIntent.getBooleanExtra("autoClear", true);
            // The fallback id is whole seconds since the epoch, so 5,999 ms gives 5. Two
            // notifications without an identifier posted in the same second therefore share an id,
            // and the later one replaces the earlier.
            int id = (int) (System.currentTimeMillis() / 1000);
            if (0 != identifier) {
                id = identifier;
            }
            Intent clickIntent = new Intent("com.jm.android.rn.action");
            clickIntent.putExtra("scheme", url);

            // The id is also the request code. With FLAG_UPDATE_CURRENT, a pending intent already
            // held for the same id gets this url as its extra.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.jm_notification_icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(autoClear)
                    .setContentIntent(pendingIntent);
            if (playSound) {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                // Posting with an id that is already shown replaces that notification.
                notificationManager.notify(id, notificationBuilder.build());
            }
        }
    }
}
