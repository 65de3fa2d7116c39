/*
 * Schedules and cancels a repeating wall-clock alarm that broadcasts to EagleUploadDataReceiver.
 * Both methods build an equal PendingIntent (request code 100, same receiver), so the system can
 * match it on cancel. The static fields keep the last manager and PendingIntent for
 * disableRepeatUpload to reuse, and exceptions are logged, not thrown.
 */
package com.jm.android.selrelor.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.broadcastreciever.EagleUploadDataReceiver;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

@SuppressWarnings("ALL")
public class EagleUploadAlarm {

    private static PendingIntent pendingIntent;
    private static AlarmManager alarmManager;

    /**
     * time is in milliseconds and serves as both the first delay and the period, with 0 falling
     * back to 30,000 ms. Scheduling again with an equal PendingIntent replaces the earlier alarm,
     * and AlarmManager.RTC does not wake the device.
     */
    public static void setRepeatUpload(Context context, long time){
        try {
           if (context != null) {
               alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, EagleUploadDataReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                if (time != 0) {
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + time, time, pendingIntent);
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 30 * 1000, 30 * 1000, pendingIntent);
                }
           }
        }catch (Exception exception) {
            LogManager.getInstance().logInfo("AlarmRequestForEagle", "AlarmRequestForEagle  setRepeatUpload  -- Exception --");
        }
    }

    public static void disableRepeatUpload(Context context){
        try{
            // When the cached pair is present it is used and context is ignored. Otherwise an
            // equal PendingIntent is rebuilt, so cancel still works after the statics are lost,
            // e.g. in a new process.
            if(alarmManager != null && pendingIntent != null){
                alarmManager.cancel(pendingIntent);
            }else if(context != null){
                try {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, EagleUploadDataReceiver.class);
                    pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent);
                } catch (Exception e) {
                    if (ServerUrls.flagCh){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            LogManager.getInstance().logInfo("AlarmRequestForEagle", "AlarmRequestForEagle  disabledRepeatUpload  -- Exception --");
        }
    }
}
