/*
 * Handles two broadcasts for a watch-video reminder. On the alarm action it shows a notification
 * whose tap intent is built with the click action, then schedules the next alarm from the stored
 * hour and minute. On the click action it opens the stored jump URL through the router.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.haoge.easyandroid.easy.g
import com.jm.android.selrelor.baselib.router.Router

class WatchVideoAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Both parameters are nullable here; if either is null the receiver does nothing.
        if (context == null || intent == null) {
            return
        }

        val action = intent.action
        val watchVideo = g.a.a(WatchVideoPreference::class.java)
        // Any action other than these two constants falls through both branches and is ignored.
        if (WATCH_VIDEO_ALARM_ACTION == action) {
            val clickPI: PendingIntent = createPendingIntent(context, WATCH_VIDEO_CLICK_ACTION)
            showNotification(context, watchVideo.title, watchVideo.content, clickPI, NOTIFICATION_ID)
            val nAlarmTime = nextAlarmTime(watchVideo.hour, watchVideo.minute)
            // Scheduling comes after showing, so each alarm delivery arranges the following one.
            scheduleWatchVideoAlarm(context, nAlarmTime)
        } else if (WATCH_VIDEO_CLICK_ACTION == action) {
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            Router.create(watchVideo.jumpUrl).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(context)
        }
    }

    companion object {
        const val WATCH_VIDEO_ALARM_ACTION = "com.jm.android.push.action.notification.WATCH_VIDEO"
        const val WATCH_VIDEO_CLICK_ACTION = "com.jm.android.push.action.notification.WATCH_VIDEO_CLICKED"
        const val NOTIFICATION_ID = 333332
    }
}
