package com.jm.android.selrelor.social.customerservice.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/**
 * The customer-service MQTT service reports a made connection through the callback binder; the
 * callback service then tells the waiting customer-service screens to close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMCSMqttCallbackServiceTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMadeConnectionClosesTheWaitingScreens() throws Exception {
        JMCSMqttCallbackService service = Robolectric.buildService(JMCSMqttCallbackService.class).create().get();
        IJMCSMqttCallback callback = IJMCSMqttCallback.Stub.asInterface(service.mBinder);
        callback.onConnectSuccess();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.jm.android.selrelor.social.customerservice.FINISH_ACTIVITY", last.getAction());
        assertEquals(1, last.getIntExtra("EXTRA_CLICK_EVENT", 0));
    }

    @Test
    public void itsNotificationReceiverIsKeptToThisApp() {
        Robolectric.buildService(JMCSMqttCallbackService.class).create().get();
        int matched = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(JMCSMqttCallbackService.ACTION_CS_PUSH_NOTIFICATION)) {
                matched++;
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertEquals(1, matched);
    }
}
