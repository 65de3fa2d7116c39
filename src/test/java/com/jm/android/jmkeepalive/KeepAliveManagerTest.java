package com.jm.android.jmkeepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jmkeepalive.activity.OnePixelActivity;
import com.jm.android.jmkeepalive.bean.KeepAliveSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * With the one-pixel switch saved, keep-alive opens the one-pixel page when the screen goes off;
 * with every switch off it starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeepAliveManagerTest {

    @Test
    public void screenOffOpensOnePixelPageOnlyWhenSwitchedOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);

        KeepAliveSwitcher.setCache(app, 0);
        KeepAliveManager.getInstance().init(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());

        KeepAliveSwitcher.setCache(app, KeepAliveSwitcher.SWITCH_ON_PIXE_ACTIVTY);
        KeepAliveManager.getInstance().init(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(OnePixelActivity.class.getName(), started.getComponent().getClassName());
    }
}
