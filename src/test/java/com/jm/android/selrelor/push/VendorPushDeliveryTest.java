package com.jm.android.selrelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.home.activity.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A vendor push broadcast goes through the manifest: JPush's notification tap reaches the jmpush
 * receiver declared for it, which hands it to the app's push receiver, and that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VendorPushDeliveryTest {

    @Test
    public void aJPushNotificationTapOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        if (PushManager2.getInstance() == null) {
            PushManager2.init(app);
        }
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        tap.putExtra("cn.jpush.android.EXTRA", "{\"jumeipushkey\":\"home\",\"uniqid\":\"u9\",\"title\":\"Sale\"}");
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AppMainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
