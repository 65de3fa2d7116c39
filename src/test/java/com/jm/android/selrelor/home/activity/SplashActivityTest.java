package com.jm.android.selrelor.home.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.fragment.SplashFragment;
import com.jm.android.selrelor.startup.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The splash as the sale notification opens it: the splash fragment shows its ad view full screen. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class SplashActivityTest {

    @Test
    public void showsTheSplashViewInItsFrame() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(content instanceof SplashFragment);
        assertNotNull(content.getView());
        assertTrue(content.getView().isShown());
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
