package com.jm.android.jmpush.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The HMS messaging service, handed a message as HMS Core hands it: the message goes out as the
 * "message arrived" broadcast, naming its id and payload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMHuaweiServiceTest {

    @Test
    public void aMessageIsBroadcastAsArrived() {
        Application app = RuntimeEnvironment.getApplication();
        JMHuaweiService service = Robolectric.buildService(JMHuaweiService.class).create().get();
        Bundle message = new Bundle();
        message.putString("msgId", "hw-1");
        message.putString("data", "{\"jumeipushkey\":\"jumeimall://page/home\"}");
        service.a(new RemoteMessage(message));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent arrived = sent.get(sent.size() - 1);
        assertEquals("com.jm.android.push.action.msgarrived", arrived.getAction());
        assertEquals("onMessageReceived", arrived.getStringExtra("method"));
        assertEquals("onMessageReceived called, message id:hw-1, payload data:{\"jumeipushkey\":\"jumeimall://page/home\"}",
                arrived.getStringExtra("msg"));
    }
}
