package com.jm.android.selrelor.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The RN bridge's "notify now" broadcast (scheduleLocalNotification with a past time) reaches the
 * manifest's receiver, which posts the notification under the page's identifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RNNotificationReceiverTest {

    @Test
    public void postsTheNotificationTheBridgeAskedFor() {
        Application app = RuntimeEnvironment.getApplication();
        JavaOnlyMap params = JavaOnlyMap.of("identifier", 7, "title", "Sale", "message", "starts now",
                "url", "jumeimall://page/app-main", "playSound", false, "autoClear", true);
        app.sendBroadcast(RNNotificationReceiver.createNotificationIntent(params, "com.jm.android.rn.notify"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(7);
        assertNotNull(posted);
        assertEquals("Sale", shadowOf(posted).getContentTitle().toString());
        assertEquals("starts now", shadowOf(posted).getContentText().toString());
    }
}
