package com.selrelor.launchernumtoast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The badge service, started with a count as LauncherBadgeHelper starts it, keeps one badge
 * notification up: each new count replaces the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BadgeIntentServiceTest {

    @Test
    public void eachCountReplacesTheBadgeNotification() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BadgeIntentService.class).putExtra("badgeCount", 3);
        BadgeIntentService service = Robolectric.buildIntentService(BadgeIntentService.class, intent).create().get();
        service.onStart(intent, 1);
        service.onHandleIntent(intent);
        service.onHandleIntent(intent);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(nm).getNotification(1));
        assertNotNull(Shadows.shadowOf(nm).getNotification(2));
    }
}
