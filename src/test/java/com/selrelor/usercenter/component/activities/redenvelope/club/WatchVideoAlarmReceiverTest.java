package com.selrelor.usercenter.component.activities.redenvelope.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.haoge.easyandroid.easy.g;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/**
 * The red-packet club's daily video reminder: the alarm it set shows the stored reminder and sets
 * the alarm again for the next time of day the user chose.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchVideoAlarmReceiverTest {

    @Test
    public void showsTheReminderAndSetsTheNextAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        com.haoge.easyandroid.a_2.a(app);
        WatchVideoPreference preference = g.a.a(WatchVideoPreference.class);
        preference.setHour(20);
        preference.setMinute(30);
        preference.setTitle("看视频领红包");
        preference.setContent("今天的红包还没领");
        preference.apply();

        Intent alarm = new Intent(WatchVideoAlarmReceiver.WATCH_VIDEO_ALARM_ACTION).setClass(app, WatchVideoAlarmReceiver.class);
        new WatchVideoAlarmReceiver().onReceive(app, alarm);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(WatchVideoAlarmReceiver.NOTIFICATION_ID);
        assertNotNull(shown);
        assertEquals("看视频领红包", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("今天的红包还没领", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertNotNull(next);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(next.getTriggerAtMs() >= System.currentTimeMillis());
        assertTrue(next.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
    }
}
