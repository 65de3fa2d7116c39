/*
 * Posts status-bar notifications through a single NotificationManager that is taken from the
 * application context when the object is first accessed. On Android O and later the init block
 * registers a high-importance channel, and every notification built afterwards targets it; older
 * versions set a high priority on the builder instead.
 */
package com.selrelor.usercenter.component.activities.setting

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Notification
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.jm.android.selrelor.baselib.tools.AppContextHolder
import com.selrelor.usercenter.component.R

object NotificationHelper {

    private const val CHANNEL_ID = "selrelor_1"
    private const val CHANNEL_NAME = "示例红包通知"

    private var notificationManager: NotificationManager =
        AppContextHolder.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (egOrea()) {
            val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Convenience overload that forwards to the full version without ticker text.
     */
    fun showNotification(title: String, content: String, pendingIntent: PendingIntent?, id: Int) {
        showNotification("", title, content, pendingIntent, id)
    }

    fun showNotification(ticker: String, title: String, content: String, pendingIntent: PendingIntent?, id: Int) {
        var builder = if (egOrea()) {
            NotificationCompat.Builder(AppContextHolder.getApplicationContext(), CHANNEL_ID)
        } else {
            NotificationCompat.Builder(AppContextHolder.getApplicationContext()).setPriority(Notification.PRIORITY_HIGH)
        }
        // autoCancel removes the notification when it is tapped; a null pendingIntent leaves the
        // tap without an action.
        builder.setSmallIcon(R.drawable.jm_notification_icon)
                .setWhen(System.currentTimeMillis())
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(id, builder.build())
    }

    private fun egOrea(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

}
