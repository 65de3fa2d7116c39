package com.jm.android.selrelor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pull-alive screen as the keep-alive provider launches it on any call through its authority: once a minute at most, carrying
 * where the pull came from; it stays open while the notification content is requested.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartNotificationActivityTest {

    @After
    public void resetThrottle() {
        StartNotificationActivity.lastLaunchTime = 0;
    }

    @Test
    public void launchesOnceAMinuteWithItsOrigin() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Uri alive = Uri.parse("content://com.selrelor.app.KeepProvider/alive");
        assertNull(app.getContentResolver().query(alive, null, null, null, null));
        Intent launched = shadowOf(app).getNextStartedActivity();
        app.getContentResolver().delete(alive, null, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(StartNotificationActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("SurvivalStrategy", launched.getStringExtra("fromwhere"));
        assertEquals("cp_qry_" + alive, launched.getStringExtra("info"));
        StartNotificationActivity page = Robolectric.buildActivity(StartNotificationActivity.class, launched).setup().get();
        assertFalse(page.isFinishing());
    }
}
