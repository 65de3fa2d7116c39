package com.selrelor.usercenter.component.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The 10 o'clock sale alert: the alarm's broadcast shows the alert notification and sets the next
 * day's alarm; turning the alert off cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaleAlertReceiverTest {

    @Test
    public void theAlarmShowsTheAlertAndArmsTheNextDay() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long before = System.currentTimeMillis();

        Intent fired = new Intent(app, SaleAlertHelper.SaleAlertReceiver.class)
                .setAction("com.jm.android.selrelor.sale_alert.shwo_notification");
        new SaleAlertHelper.SaleAlertReceiver().onReceive(app, fired);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(121212));
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= before + 24 * 60 * 60 * 1000L);

        SaleAlertHelper.INSTANCE.cancelSaleAlert(app);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
