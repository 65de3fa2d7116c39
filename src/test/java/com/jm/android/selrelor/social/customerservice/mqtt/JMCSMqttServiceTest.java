package com.jm.android.selrelor.social.customerservice.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The customer-service MQTT service, bound by the action and with the setting JMCSMqttManager
 * gives: it binds the callback service by its action and hands each arriving message to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMCSMqttServiceTest {

    /** Records what the service reports to the callback service. */
    static class Callback extends IJMCSMqttCallback.Stub {
        String content;

        @Override public void onConnectSuccess() { }
        @Override public void onConnectFailed() { }
        @Override public void onSubscribeTopicSuccess() { }
        @Override public void onSubscribeTopicFailed() { }
        @Override public void onConnectLost() { }
        @Override public void onDisconnected() { }
        @Override public void onReconnectFailed() { }

        @Override
        public void onMessageArrived(int id, String topic, String content, boolean offline) {
            this.content = content;
        }
    }

    @Test
    public void handsArrivingMessagesToTheCallbackService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Callback callback = new Callback();
        Intent callbackIntent = new Intent("com.jm.android.selrelor.social.customerservice.mqtt.callback").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(callbackIntent,
                new ComponentName(app, JMCSMqttCallbackService.class), callback);
        Intent bind = new Intent("com.jm.android.selrelor.social.customerservice.mqtt.service").setPackage(app.getPackageName())
                .putExtra("com.jm.android.selrelor.social.customerservice.MQTT_SETTING", "{\"host\":\"127.0.0.1\",\"port\":\"1883\"}");
        assertEquals(JMCSMqttService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);

        JMCSMqttService service = Robolectric.buildService(JMCSMqttService.class, bind).create().get();
        service.onBind(bind);
        shadowOf(Looper.getMainLooper()).idle();
        service.messageArrived("cs_topic", new MqttMessage("{\"dialogId\":\"d1\"}".getBytes("UTF-8")));
        assertEquals("{\"dialogId\":\"d1\"}", callback.content);
    }

    @Test
    public void theRetryConnectReceiverIsKeptToThisApp() {
        Robolectric.buildService(JMCSMqttService.class).create().get();
        int matched = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(JMCSMqttManager.CS_MQTT_RETRY_CONNECT_ACTION)) {
                matched++;
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertEquals(1, matched);
    }
}
