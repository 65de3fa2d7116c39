/*
 * Starts and stops a repeating RTC alarm that broadcasts to EagleUploadDataReceiver. schedule
 * builds the PendingIntent with request code 100 and caches it with the AlarmManager in static
 * fields; cancel uses that cache, or rebuilds an equal PendingIntent from the same code and
 * component when nothing is cached, such as in a new process.
 */
package com.jm.android.selrelor.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.broadcastreciever.EagleUploadDataReceiver;
import com.jm.android.jumeisdk.AppConfig;

public class EagleUploadScheduler {

    private static AlarmManager alarmManager;
    private static PendingIntent pendingIntent;

    public static void schedule(Context context, long interval) {
        if (context != null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            pendingIntent = PendingIntent.getBroadcast(context, 100, new Intent(context, EagleUploadDataReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            // An interval of 0 falls back to 30 seconds: the first broadcast fires 30000 ms from
            // now and then every 30000 ms. Scheduling again with the same PendingIntent replaces
            // the earlier alarm.
            if (interval != 0) {
                alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 30 * 1000L, 30 * 1000L, pendingIntent);
            }
        }
    }

    public static void cancel(Context context) {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        } else if (context != null) {
            try {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                pendingIntent = PendingIntent.getBroadcast(context, 100, new Intent(context, EagleUploadDataReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                if (AppConfig.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
    }

}
