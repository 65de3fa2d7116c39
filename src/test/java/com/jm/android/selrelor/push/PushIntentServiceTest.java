package com.jm.android.selrelor.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.lzh.nonview.router.b_2;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.test.main.RouterRuleCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A transmitted push shown as a notification (the "cusmsgarrived" broadcast the push receivers
 * send): tapping it runs PushIntentService, which opens the pushed link marked as coming from a push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushIntentServiceTest {

    @Test
    public void tappingTheNotificationOpensThePushedLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        b_2.f().a(new RouterRuleCreator());
        new JMPushReceiver().onReceive(app, new Intent("com.jm.android.push.action.cusmsgarrived")
                .putExtra("_push_type", "GTPush").putExtra("uniqid", "u7").putExtra("title", "上新")
                .putExtra("description", "扫码领券").putExtra("jumeipushkey", "jumeimall://page/qr_scan"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushIntentService.class.getName(), tap.getComponent().getClassName());
        PushIntentService service = Robolectric.buildIntentService(PushIntentService.class, tap).create().get();
        service.onHandleIntent(tap);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("push", opened.getStringExtra("fromType"));
    }

    @Test
    public void tappingTheWishListReminderOpensTheWishLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        b_2.f().a(new RouterRuleCreator());
        app.getSharedPreferences("local_wish_notice_url", 0).edit()
                .putString("local_wish_url", "jumeimall://page/qr_scan").commit();
        String sellTime = String.valueOf(System.currentTimeMillis() / 1000 + 120);
        new JMPushReceiver().onReceive(app, new Intent(LocalPushUtils.ACTION_LOCAL_PUSH)
                .putExtra("jumeipushkey", "local_wish_notice").putExtra("sell_time", sellTime));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        app.sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), opened.getComponent().getClassName());
    }
}
