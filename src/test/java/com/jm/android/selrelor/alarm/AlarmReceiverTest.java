package com.jm.android.selrelor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A set alarm rings: the scheduled broadcast opens the alert screen and turns a one-time alarm off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AlarmReceiverTest {

    @Test
    public void scheduledAlarmOpensAlertAndDisablesOneTimeAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.hour = 7;
        alarm.minutes = 30;
        alarm.label = "wake";
        AlarmModel.addAlarm(app, alarm);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), alert.getComponent().getClassName());
        Alarm shown = alert.getParcelableExtra("intent.extra.alarm");
        assertEquals(alarm.id, shown.id);
        assertEquals("wake", shown.label);
        assertFalse(AlarmModel.getAlarm(app.getContentResolver(), alarm.id).enabled);
    }
}
