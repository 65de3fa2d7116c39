/*
 * Handles alarm broadcasts: a killed alarm gets a silenced notification, a snooze cancel clears
 * the stored snooze, and an alert fires the alarm. For an alert, the Alarm is rebuilt from raw
 * parcel bytes and the schedule is updated first. Then alarms more than 30 minutes late are
 * dropped. For the rest, it starts AlarmKlaxonService and the alert activity and posts a
 * notification keyed by alarm id. The silenced notification later replaces that one under the same
 * id.
 */
package com.jm.android.selrelor.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.jm.android.selrelor.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.selrelor.alarm.ALARM_KILLED".equals(intent.getAction())) {
            // The timeout extra defaults to -1 when absent; a missing alarm makes
            // showSilencedNotification return without posting.
            showSilencedNotification(context, (Alarm) intent.getParcelableExtra("intent.extra.alarm"), intent.getIntExtra("alarm_killed_timeout", -1));
        }
        else if ("com.selrelor.alarm.CANCEL_SNOOZE".equals(intent.getAction())) {
            AlarmModel.saveSnoozeAlert(context, -1, -1L);
        }
        else if ("com.selrelor.alarm.ALARM_ALERT".equals(intent.getAction())) {
        	
        	Alarm alarm = null;
            byte[] alarmRaw = intent.getByteArrayExtra("intent.extra.alarm_raw");
            if (alarmRaw != null) {
                Parcel in = Parcel.obtain();
                // unmarshall leaves the read position at the end, so it is reset to 0 before the
                // CREATOR reads, and the parcel is recycled afterwards.
                in.unmarshall(alarmRaw, 0, alarmRaw.length);
                in.setDataPosition(0);
                alarm = Alarm.CREATOR.createFromParcel(in);
                in.recycle();
            }
            // Bytes that are missing still trigger rescheduling, so the next alarm is set even
            // when this one cannot be shown.
            if (alarm == null) {
                AlarmModel.scheduleNextAlarm(context);
                return;
            }
            
            AlarmModel.clearSnooze(context, alarm.id);
            // A one-time alarm is disabled once it has fired.
            if (!alarm.daysOfWeek.isRepeatSet()) {
				AlarmModel.enableAlarm(context, alarm.id, false);
            }
            else {
            	AlarmModel.scheduleNextAlarm(context);
            }
            // Ignore alarms that are more than half an hour late.
            if (System.currentTimeMillis() > alarm.time + (30 * 60 * 1000)) {
                return;
            }

            // Dismisses open system dialogs so the alert activity is not hidden behind them.
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            
            Intent activeAlarm = new Intent("com.selrelor.alarm.ALARM_ALERT");
            activeAlarm.putExtra("intent.extra.alarm", alarm);
            // setPackage limits delivery to this app's own service.
            activeAlarm.setPackage(context.getPackageName());
            context.startService(activeAlarm);
            
            Intent alarmAlertIntent = new Intent(context, AlarmAlertActivity.class);
            alarmAlertIntent.putExtra("intent.extra.alarm", alarm);
            alarmAlertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(alarmAlertIntent);
            
            PendingIntent pendingIntent = PendingIntent.getActivity(context, alarm.id, alarmAlertIntent, 0);
            Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.jm_notification_icon).setTicker("贴心男神闹钟")
            		.setWhen(alarm.time)
            		.setContentTitle("贴心男神闹钟")
            		.setContentText(context.getString(R.string.alarm_notify_text_getup))
            		.setAutoCancel(true)
            		.setContentIntent(pendingIntent).getNotification();
            
            // Lights and the ongoing flag are added to the already built notification.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            
            Intent notifyIntent = new Intent(context, AlarmAlertActivity.class);
            notifyIntent.putExtra("intent.extra.alarm", alarm);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // Replaces the content intent with one that also carries FLAG_ACTIVITY_NO_USER_ACTION.
            notification.contentIntent = PendingIntent.getActivity(context, alarm.id, notifyIntent, 0);
            
            // Using alarm.id as the tag lets the silenced notification for the same alarm replace
            // this one.
            getNotificationManager(context).notify(alarm.id, notification);
        }
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showSilencedNotification(Context context, Alarm alarm, int minutes) {
    	NotificationManager notificationManager = getNotificationManager(context);
        if (alarm == null) {
            return;
        }
        Intent viewAlarm = new Intent(context, AlarmSettingsActivity.class);
        viewAlarm.putExtra("alarm_id", alarm.id);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, alarm.id, viewAlarm, 0);
        String label = alarm.getLabel(context);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.jm_notification_icon).setTicker(label)
        		.setWhen(alarm.time)
        		.setContentTitle(label)
        		.setContentText(context.getString(R.string.alarm_alert_alert_silenced))
        		.setAutoCancel(true)
        		.setContentIntent(pendingIntent).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Cancelling first removes the ongoing alert notification posted under the same id before
        // the silenced one is shown.
        notificationManager.cancel(alarm.id);
        notificationManager.notify(alarm.id, notification);
    }
}
