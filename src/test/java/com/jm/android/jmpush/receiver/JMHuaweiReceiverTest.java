package com.jm.android.jmpush.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jmpush.util.PushSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * What HMS hands the legacy Huawei receiver: a token is kept under HWPush and announced, and a
 * pass-through message is announced once even when HMS delivers it twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMHuaweiReceiverTest {

    private static List<Intent> sent(Application app, String action) {
        List<Intent> result = new ArrayList<>();
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                result.add(intent);
            }
        }
        return result;
    }

    @Test
    public void tokenIsKeptAndMessagesAnnouncedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        JMHuaweiReceiver receiver = new JMHuaweiReceiver();

        receiver.onToken(app, "hw-token", new Bundle());
        assertEquals("hw-token", PushSettings.getRegIdByType(app, "HWPush"));
        assertEquals(1, sent(app, "com.jm.android.push.action.regidchanged").size());

        byte[] payload = "{\"uniqid\":\"m1\",\"jumeipushkey\":\"jumeimall://page/home\"}".getBytes();
        receiver.onPushMsg(app, payload, new Bundle());
        receiver.onPushMsg(app, payload, new Bundle());
        List<Intent> arrived = sent(app, "com.jm.android.push.action.msgarrived");
        assertEquals(1, arrived.size());
        assertEquals("HWPush", arrived.get(0).getStringExtra("_push_type"));
        assertEquals("m1", arrived.get(0).getStringExtra("uniqid"));
    }
}
