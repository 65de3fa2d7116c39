package com.jm.android.selrelor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.home.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * A tap on the pull-alive notification sends AliveNotificationService the click action with the
 * content link: with the main screen not open, the app is cold-started with that link, and the
 * service stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliveNotificationServiceTest {

    @Test
    public void clickColdStartsTheAppWithTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Intent click = new Intent(app, AliveNotificationService.class)
                .setAction("com.selrelor.action.click.notification")
                .putExtra("clickLink", "jumeimall://page/app-main")
                .putExtra("pullAliveLink", "jumeimall://page/pull");
        ServiceController<AliveNotificationService> controller =
                Robolectric.buildService(AliveNotificationService.class, click).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jumeimall://page/app-main", started.getStringExtra("extra_push_msg"));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
