package com.jm.android.selrelor.tip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.home.config.HomePreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The value-tip service as the splash starts it on a cold start: it records now as the time the
 * tips were last due, then stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelrelorValueTipServiceTest {

    @After
    public void clearHomePreferences() {
        RuntimeEnvironment.getApplication().getSharedPreferences("home_preference", 0).edit().clear().commit();
    }

    @Test
    public void recordsTheTipTimeAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        SelreLorApplication.appContext = app;
        long before = System.currentTimeMillis();
        Intent start = new Intent(SelreLorApplication.getAppContext(), SelrelorValueTipService.class);
        ServiceController<SelrelorValueTipService> service =
                Robolectric.buildService(SelrelorValueTipService.class, start).create().startCommand(0, 1);

        long recorded = HomePreferenceManager.getInstance(app).getSelrelorValueTipTime();
        assertTrue(recorded >= before && recorded <= System.currentTimeMillis());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
