package com.jm.android.selrelor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Parcel;
import android.os.Vibrator;

import com.jm.android.jmtoken.ShadowDesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The ringing alarm: the receiver's service intent reaches the klaxon, which plays and vibrates until it times out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AlarmKlaxonServiceTest {

    @Test
    public void alarmAlertStartsKlaxonThatRingsAndTimesOut() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        Alarm alarm = new Alarm();
        alarm.id = 3;
        alarm.vibrate = true;
        alarm.time = System.currentTimeMillis();
        Parcel p = Parcel.obtain();
        alarm.writeToParcel(p, 0);
        Intent fired = new Intent("com.selrelor.alarm.ALARM_ALERT").putExtra("intent.extra.alarm_raw", p.marshall());
        new AlarmReceiver().onReceive(app, fired);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmKlaxonService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        ServiceController<AlarmKlaxonService> controller = Robolectric.buildService(AlarmKlaxonService.class, started);
        AlarmKlaxonService service = controller.create().startCommand(0, 1).get();

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(service.mediaPlayer.isPlaying());

        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent killed = null;
        for (Intent i : sent) {
            if ("com.selrelor.alarm.ALARM_KILLED".equals(i.getAction())) killed = i;
        }
        assertEquals(3, ((Alarm) killed.getParcelableExtra("intent.extra.alarm")).id);
        assertTrue(shadowOf(service).isStoppedBySelf());

        controller.destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(service.mediaPlayer);
    }
}
