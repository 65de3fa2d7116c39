package com.jm.android.selrelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.jm.android.selrelor.ImgURLActivity;

import com.jm.android.jmpush.helper.PushBroadcaster;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.preference.PushPreferences;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The push SDK hands each vendor's push id on through PushBroadcaster; the manifest's
 * PushMessageReceiver keeps it under that vendor's key (and reports it); an unknown type is kept nowhere.
 * A pass-through message it receives is shown as a notification whose tap opens the message's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageReceiverTest {

    @Test
    public void keepsTheRegisterIdOfEachVendor() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        PushBroadcaster.sendRegisterId(app, "unknown-id", -1);
        PushBroadcaster.sendRegisterId(app, "mi-id-1", 101);
        PushBroadcaster.sendRegisterId(app, "ali-id-4", 104);
        shadowOf(Looper.getMainLooper()).idle();

        PushPreferences prefs = PushPreferences.getInstance(app);
        assertEquals("mi-id-1", prefs.getString("mipush_uid"));
        assertEquals("ali-id-4", prefs.getString("alipush_uid"));
        assertNotEquals("unknown-id", prefs.getString("gtpush_uid"));
        assertNotEquals("unknown-id", prefs.getString("hwpush_uid"));
    }

    @Test
    public void aPassedThroughMessagesNotificationOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        app.sendBroadcast(new Intent(PushNotifier.customMsgAction).setPackage(app.getPackageName()).putExtra("type", 101)
                .putExtra("msg", "{\"title\":\"上新\",\"description\":\"面膜上新了\",\"jumeipushkey\":\"http://h5.example/sale/2\",\"uniqid\":\"u2\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = null;
        for (StatusBarNotification active : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if ("上新".contentEquals(active.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))) {
                shown = active.getNotification();
            }
        }
        // the tap opens JMPushActivity, which records the open and opens the message's link
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(JMPushActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(JMPushActivity.class, tapped).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImgURLActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://h5.example/sale/2", opened.getStringExtra(ImgURLActivity.urlExtraKey));
    }
}
