package com.jm.android.jmpush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jm.android.jmpush.PushCore;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vendor push receivers (Xiaomi, Vivo, Aliyun, JPush), handed what their SDKs deliver, send
 * the app's own push broadcasts; repeats of a message are dropped and a JPush wake-up is reported
 * once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.jm.android.jmpush.receiver")
public class JMPushVendorReceiversTest {

    private static List<Intent> sentSince(Application app, int before) {
        List<Intent> all = Shadows.shadowOf(app).getBroadcastIntents();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    private static Map<String, String> extras(String uniqid, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("uniqid", uniqid);
        map.put("jumeipushkey", url);
        map.put("title", "Sale");
        return map;
    }

    @Test
    public void xiaomiClickAndPassThroughBecomeAppBroadcastsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        MiPushMessage clicked = new MiPushMessage();
        clicked.setExtra(extras("m1", "jumeimall://page/home"));
        new JMMIPushReceiver().onNotificationMessageClicked(app, clicked);

        Intent click = sentSince(app, before).get(0);
        assertEquals("com.jm.android.push.action.notifyclick", click.getAction());
        assertEquals("MIPush", click.getStringExtra("_push_type"));
        assertEquals("m1", click.getStringExtra("uniqid"));
        assertEquals("jumeimall://page/home", click.getStringExtra("jumeipushkey"));

        MiPushMessage pass = new MiPushMessage();
        pass.setExtra(extras("m2", "jumeimall://page/cart"));
        before = Shadows.shadowOf(app).getBroadcastIntents().size();
        new JMMIPushReceiver().onReceivePassThroughMessage(app, pass);
        new JMMIPushReceiver().onReceivePassThroughMessage(app, pass);
        List<Intent> sent = sentSince(app, before);
        assertEquals(2, sent.size());
        assertEquals("com.jm.android.push.action.msgarrived", sent.get(0).getAction());
        assertEquals("com.jm.android.push.action.cusmsgarrived", sent.get(1).getAction());
        assertEquals("jumeimall://page/cart", sent.get(1).getStringExtra("jumeipushkey"));
    }

    @Test
    public void vivoClickFallsBackToTheTitleForItsDescription() {
        Application app = RuntimeEnvironment.getApplication();
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        UPSNotificationMessage msg = new UPSNotificationMessage();
        msg.setTitle("Flash sale");
        msg.setParams(extras("v1", "jumeimall://page/home"));
        new JMVivoPushReceiver().onNotificationMessageClicked(app, msg);

        Intent click = sentSince(app, before).get(0);
        assertEquals("com.jm.android.push.action.notifyclick", click.getAction());
        assertEquals("ViVoPush", click.getStringExtra("_push_type"));
        assertEquals("Flash sale", click.getStringExtra("description"));
        assertEquals("v1", click.getStringExtra("uniqid"));
    }

    @Test
    public void aliyunMessageIsRebroadcastAndItsRepeatDropped() {
        Application app = RuntimeEnvironment.getApplication();
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        CPushMessage msg = new CPushMessage();
        msg.setContent("{\"title\":\"T\",\"uniqid\":\"a1\",\"jumeipushkey\":\"jumeimall://page/home\",\"description\":\"d\"}");
        new JMAliReceiver().onMessage(app, msg);
        new JMAliReceiver().onMessage(app, msg);
        CPushMessage bad = new CPushMessage();
        bad.setContent("not json");
        new JMAliReceiver().onMessage(app, bad);

        List<Intent> sent = sentSince(app, before);
        assertEquals(2, sent.size());
        assertEquals("com.jm.android.push.action.msgarrived", sent.get(0).getAction());
        assertEquals("AliPush", sent.get(0).getStringExtra("_push_type"));
        assertEquals("a1", sent.get(0).getStringExtra("uniqid"));
        assertEquals("T", sent.get(1).getStringExtra("title"));
    }

    @Test
    public void jpushArrivalIsTypedByItsMessageIdAndAWakeUpReportedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        NotificationMessage msg = new NotificationMessage();
        msg.msgId = "123|456";
        msg.notificationExtras = "{\"uniqid\":\"j1\",\"jumeipushkey\":\"jumeimall://page/home\"}";
        new JMJPushMessageReceiver().onNotifyMessageArrived(app, msg);

        Intent arrived = sentSince(app, before).get(0);
        assertEquals("com.jm.android.push.action.jpush.msgarrived", arrived.getAction());
        assertEquals("1", arrived.getStringExtra("JPush_type"));
        assertEquals("j1", arrived.getStringExtra("uniqid"));

        List<String> reports = new ArrayList<>();
        PushCore.getInstance().failureListener = (event, value) -> reports.add(event + ":" + value.get("push_wake_type"));
        // a cold wake: nothing reported yet and no activity created in this process
        JMJPushWakedResultReceiver.wakeReported = false;
        JMJPushWakedResultReceiver.wakeListenerNotified = false;
        new JMJPushWakedResultReceiver().onWake(app, 2);
        new JMJPushWakedResultReceiver().onWake(app, 4);
        assertEquals(1, reports.size());
        assertEquals("push_wake_up:2", reports.get(0));
        assertTrue(JMJPushWakedResultReceiver.wakeReported);
    }
}
