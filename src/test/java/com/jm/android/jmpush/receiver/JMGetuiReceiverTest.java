package com.jm.android.jmpush.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.jm.android.jmpush.PushCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Getui's transmitted messages, handed to the callback service as the SDK does: a JSON payload
 * arrives as a transmission broadcast once (a repeat of its uniqid is dropped), a key=value payload
 * as a notification click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMGetuiReceiverTest {

    private static GTTransmitMessage message(String payload) {
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setTaskId("t1");
        msg.setMessageId("m1");
        msg.setPayload(payload.getBytes());
        return msg;
    }

    @Test
    public void jsonPayloadArrivesOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        String payload = "{\"uniqid\":\"g1\",\"title\":\"Sale\",\"jumeipushkey\":\"jumeimall://page/home?push_job_id=7\"}";
        new JMGetuiReceiver().onReceiveMessageData(app, message(payload));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        int count = sent.size();
        Intent arrived = sent.get(count - 2);
        assertEquals("com.jm.android.push.action.msgarrived", arrived.getAction());
        assertEquals("GTPush", arrived.getStringExtra("_push_type"));
        assertEquals("g1", arrived.getStringExtra("uniqid"));
        assertEquals("7", arrived.getStringExtra("push_job_id"));
        assertEquals("com.jm.android.push.action.cusmsgarrived", sent.get(count - 1).getAction());

        new JMGetuiReceiver().onReceiveMessageData(app, message(payload));
        assertEquals(count, Shadows.shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void keyValuePayloadIsANotificationClick() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        new JMGetuiReceiver().onReceiveMessageData(app,
                message("{jumeipushkey=jumeimall://page/home?uniqid=u2&channel=GTPush,title=Hi}"));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent click = sent.get(sent.size() - 1);
        assertEquals("com.jm.android.push.action.notifyclick", click.getAction());
        assertEquals("u2", click.getStringExtra("uniqid"));
        assertEquals("Hi", click.getStringExtra("title"));
        assertEquals("jumeimall://page/home?uniqid=u2&channel=GTPush", click.getStringExtra("jumeipushkey"));
    }

    @Test
    public void keyValuePayloadWithoutBracesIsStillAClick() {
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstanceWithContext(app);
        new JMGetuiReceiver().onReceiveMessageData(app, message("jumeipushkey=jumeimall://page/home"));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("com.jm.android.push.action.notifyclick", sent.get(sent.size() - 1).getAction());
    }
}
