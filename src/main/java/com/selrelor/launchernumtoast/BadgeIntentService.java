/*
 * Runs each intent on the IntentService worker thread: reads its int extra badgeCount (0 if
 * absent), clamps it, and posts a blank notification after handing it to
 * ShortcutBadger.applyNotification. Nothing is done while the intent or the manager fetched in
 * onStart is null.
 */
package com.selrelor.launchernumtoast;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

public class BadgeIntentService extends IntentService {
    private NotificationManager mNotificationManager;
    private int notificationId = 0;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        this.mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && mNotificationManager != null) {
            int count = intent.getIntExtra("badgeCount", 0);
            // Removes the last posted notification before taking a new id: the first intent
            // cancels 0 and posts 1, the next cancels 1 and posts 2.
            mNotificationManager.cancel(notificationId);
            notificationId++;
            Notification notification = new Notification.Builder(getApplicationContext())
                    .getNotification();
            // counts of 1 or more are capped at 1
            int number = count < 1 ? count : 1;
            ShortcutBadger.applyNotification(getApplicationContext(), notification, number);
            mNotificationManager.notify(notificationId, notification);
        }
    }

}
