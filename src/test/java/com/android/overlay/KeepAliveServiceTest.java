package com.android.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.jm.android.jmkeepalive.bean.KeepAliveSwitcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The keep-alive service as the system starts it: in the foreground with its notification while
 * the keep-alive config's foreground switch is on and overlays are allowed; a later start with the
 * switch off leaves the foreground.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeepAliveServiceTest {

    @After
    public void reset() {
        KeepAliveSwitcher.getInstance().setSwitch(RuntimeEnvironment.getApplication(), 0);
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void foregroundFollowsTheSwitchAndTheOverlayPermission() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveSwitcher.getInstance().setSwitch(app, 0);
        KeepAliveService off = Robolectric.buildService(KeepAliveService.class).create().get();
        assertNull(shadowOf(off).getLastForegroundNotification());

        KeepAliveSwitcher.getInstance().setSwitch(app, KeepAliveSwitcher.SWITCH_FORGOURND_SERVICE);
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<KeepAliveService> controller = Robolectric.buildService(KeepAliveService.class).create();
        KeepAliveService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());

        KeepAliveSwitcher.getInstance().setSwitch(app, 0);
        controller.startCommand(0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
