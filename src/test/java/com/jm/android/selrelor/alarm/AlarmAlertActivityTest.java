package com.jm.android.selrelor.alarm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.jmtoken.ShadowDesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ringing alarm's alert screen, opened as AlarmReceiver opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AlarmAlertActivityTest {

    @Test
    public void closesWhenTheRingingServiceReportsItsAlarmKilled() {
        Application app = RuntimeEnvironment.getApplication();
        Alarm alarm = new Alarm();
        alarm.hour = 7;
        alarm.minutes = 30;
        AlarmModel.addAlarm(app, alarm);
        AlarmAlertActivity page = Robolectric.buildActivity(AlarmAlertActivity.class,
                new Intent(app, AlarmAlertActivity.class).putExtra("intent.extra.alarm", alarm)).setup().get();

        // AlarmKlaxonService's broadcast when the alarm times out or a newer one replaces it
        app.sendBroadcast(new Intent("com.selrelor.alarm.ALARM_KILLED").putExtra("intent.extra.alarm", alarm));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
