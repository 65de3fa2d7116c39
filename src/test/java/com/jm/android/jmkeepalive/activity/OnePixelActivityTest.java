package com.jm.android.jmkeepalive.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The one-pixel page stays only while the screen is off, and closes on the finish broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnePixelActivityTest {

    private static void setScreenOn(boolean on) {
        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        Shadows.shadowOf(pm).setIsInteractive(on);
    }

    @Test
    public void closesAtOnceWhenTheScreenIsOn() {
        setScreenOn(true);
        OnePixelActivity activity = Robolectric.buildActivity(OnePixelActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staysWhileScreenOffUntilTheFinishBroadcast() {
        setScreenOn(false);
        ActivityController<OnePixelActivity> controller = Robolectric.buildActivity(OnePixelActivity.class).create().resume();
        OnePixelActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getWindow().getAttributes().width == 1);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_FINISH_ONE_PIXEL_ACTIVITY"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
