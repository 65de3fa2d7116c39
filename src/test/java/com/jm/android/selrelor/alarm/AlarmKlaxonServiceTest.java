package com.jm.android.selrelor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.jm.android.jmtoken.ShadowDesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The ringing service, started as AlarmReceiver starts it: it vibrates, and after ten minutes reports the alarm killed and stops. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AlarmKlaxonServiceTest {

    @Test
    public void vibratesThenTimesOutAfterTenMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        Alarm alarm = new Alarm();
        alarm.id = 3;
        alarm.silent = true;
        alarm.vibrate = true;
        Intent start = new Intent("com.selrelor.alarm.ALARM_ALERT").putExtra("intent.extra.alarm", alarm)
                .setPackage(app.getPackageName());
        ServiceController<AlarmKlaxonService> controller =
                Robolectric.buildService(AlarmKlaxonService.class, start).create().startCommand(0, 1);

        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent killed = null;
        for (Intent i : sent) {
            if ("com.selrelor.alarm.ALARM_KILLED".equals(i.getAction())) killed = i;
        }
        // The minutes rung are measured on the wall clock, which the looper's clock does not move.
        assertTrue(killed.hasExtra("alarm_killed_timeout"));
        assertEquals(3, ((Alarm) killed.getParcelableExtra("intent.extra.alarm")).id);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
