package com.jm.android.selrelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The magic box binds the sound service: its binder hands back the service, a sound plays only
 * while the "alarm" sound setting is on, and the player goes when the service does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MagicBindServiceTest {

    @Test
    public void playsOnlyWithSoundOnAndReleasesOnDestroy() {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<MagicBindService> controller = Robolectric.buildService(MagicBindService.class,
                new Intent(app, MagicBindService.class)).create();
        MagicBindService service = controller.get();
        MagicBindService.LocalBinder binder = (MagicBindService.LocalBinder) service.onBind(new Intent());
        assertSame(service, binder.getService());

        app.getSharedPreferences("alarm", 0).edit().putBoolean("sound_flag", false).commit();
        service.playShakeSound();
        assertNull(service.player);

        app.getSharedPreferences("alarm", 0).edit().putBoolean("sound_flag", true).commit();
        service.playGoodSound();
        assertNotNull(service.player);

        controller.destroy();
        assertNull(service.player);
    }
}
