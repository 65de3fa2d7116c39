package com.jm.android.mqtt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.mqtt.service.local.JMMqttCallbackService;
import com.jm.android.selrelor.social.index.helper.LiveListRoomEndHelper;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The two MQTT services MqttServiceManager binds by action (local and remote process): the local
 * one hands every arriving message to the local callback service; the remote one only while no
 * client of the app is bound to it, as an offline message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMMqttServicesTest {
    private static final String ROOM_END = "{\"BusinessType\":\"ROOMEND\",\"MsgBody\":"
            + "[{\"MsgContent\":{\"Data\":\"{\\\"roomId\\\":42}\"}}]}";
    private final String[] endedRoom = new String[1];
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the local callback service, as the services bind it by its action
        JMMqttCallbackService callback = Robolectric.buildService(JMMqttCallbackService.class).create().get();
        Intent bind = new Intent("com.jm.android.mqtt.local.callback").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, JMMqttCallbackService.class), callback.onBind(bind));
        LiveListRoomEndHelper.getInstance().setLiveRoomEndListener(roomId -> endedRoom[0] = roomId);
    }

    @After
    public void tearDown() {
        LiveListRoomEndHelper.getInstance().release();
    }

    private String serviceFor(String action) {
        return app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0).serviceInfo.name;
    }

    @Test
    public void localServiceHandsEveryMessageToTheCallback() throws Exception {
        assertEquals(com.jm.android.mqtt.service.local.JMMqttService.class.getName(), serviceFor("com.jm.android.mqtt.local.service"));
        com.jm.android.mqtt.service.local.JMMqttService local = Robolectric.buildService(
                com.jm.android.mqtt.service.local.JMMqttService.class, new Intent("com.jm.android.mqtt.local.service")).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        local.messageArrived("to_client", new MqttMessage(ROOM_END.getBytes("UTF-8")));
        assertEquals("42", endedRoom[0]);
    }

    @Test
    public void remoteServiceForwardsOnlyWhileTheAppIsAway() throws Exception {
        assertEquals(com.jm.android.mqtt.service.remote.JMMqttService.class.getName(), serviceFor("com.jm.android.mqtt.remote.service"));
        Intent intent = new Intent("com.jm.android.mqtt.remote.service");
        com.jm.android.mqtt.service.remote.JMMqttService remote = Robolectric.buildService(
                com.jm.android.mqtt.service.remote.JMMqttService.class, intent).create().get();
        remote.onBind(intent);

        remote.messageArrived("to_client", new MqttMessage(ROOM_END.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(endedRoom[0]);

        remote.onUnbind(intent);
        remote.messageArrived("to_client", new MqttMessage(ROOM_END.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", endedRoom[0]);
    }

    @Test
    public void remoteServiceKeepsOneCallbackBindingForOfflineMessages() throws Exception {
        com.jm.android.mqtt.service.remote.JMMqttService remote = Robolectric.buildService(
                com.jm.android.mqtt.service.remote.JMMqttService.class, new Intent("com.jm.android.mqtt.remote.service")).create().get();

        // two offline messages before the callback service has connected
        remote.messageArrived("to_client", new MqttMessage(ROOM_END.getBytes("UTF-8")));
        remote.messageArrived("to_client", new MqttMessage(ROOM_END.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("42", endedRoom[0]);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
