package com.jm.android.selrelor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
 * The pull-alive screen as the keep-alive provider launches it: once a minute at most, carrying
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
        StartNotificationActivity.launchNotificationActivity("provider", "cp_qry_content://keep/alive", "cp");
        Intent launched = shadowOf(app).getNextStartedActivity();
        StartNotificationActivity.launchNotificationActivity("provider", "cp_del_content://keep/alive", "cp");
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(StartNotificationActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("provider", launched.getStringExtra("fromwhere"));
        assertEquals("cp_qry_content://keep/alive", launched.getStringExtra("info"));
        StartNotificationActivity page = Robolectric.buildActivity(StartNotificationActivity.class, launched).setup().get();
        assertFalse(page.isFinishing());
    }
}
