package com.jm.android.selrelor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.home.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pull-alive notification's actions, sent as the broadcasts the manifest declares: a tap with
 * the app not running cold-starts it with the link; close removes the notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickNotificationBroadcastReceiverTest {

    @Test
    public void tapStartsTheAppWithTheLinkAndCloseRemovesTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        app.sendBroadcast(new Intent("com.jm.android.click.notification").setPackage(app.getPackageName())
                .putExtra("link", "jumeimall://page/app-main?type=home")
                .putExtra("pullAliveLink", "jumeimall://page/pull"));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jumeimall://page/app-main?type=home", started.getStringExtra("extra_push_msg"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(2020, new Notification.Builder(app, "c_1999").setSmallIcon(R.drawable.launch_icon).build());
        app.sendBroadcast(new Intent("com.jm.android.click.notification.close").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(2020));
    }
}
