package com.jm.android.jmpush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jmpush.PushCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * JPush's broadcasts, handed to the receiver as the SDK sends them, come out as the app's own push
 * broadcasts aimed at its unified push receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMJPushReceiverTest {

    private static Intent jpush(String action, String extra) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.EXTRA", extra);
        intent.putExtras(bundle);
        return intent;
    }

    @Test
    public void openedNotificationBecomesAClickBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        new JMJPushReceiver().onReceive(app, jpush("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"jumeipushkey\":\"jumeimall://page/home\",\"uniqid\":\"u1\",\"title\":\"Sale\"}"));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent click = sent.get(sent.size() - 1);
        assertEquals("com.jm.android.push.action.notifyclick", click.getAction());
        assertEquals("JPush", click.getStringExtra("_push_type"));
        assertEquals("u1", click.getStringExtra("uniqid"));
        assertEquals("jumeimall://page/home", click.getStringExtra("jumeipushkey"));
        assertEquals("com.jm.android.selrelor.push.JMPushReceiver", click.getComponent().getClassName());
    }

    @Test
    public void openedNotificationWithoutExtrasStillBecomesAClickBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        new JMJPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(before + 1, sent.size());
        assertEquals("com.jm.android.push.action.notifyclick", sent.get(before).getAction());
        assertEquals("JPush", sent.get(before).getStringExtra("_push_type"));
    }

    @Test
    public void registrationMarksTheReceiverRegisteredAndBadExtrasAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        new JMJPushReceiver().onReceive(app, jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "not json"));
        assertEquals(before, Shadows.shadowOf(app).getBroadcastIntents().size());

        Intent reg = new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "r1");
        new JMJPushReceiver().onReceive(app, reg);
        assertTrue(JMJPushReceiver.registered);
    }
}
