package com.jm.android.mqtt.service.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.jm.android.mqtt.service.base.JMMqttCallback;
import com.jm.android.selrelor.social.index.helper.LiveListRoomEndHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The MQTT service hands each arrived message to the local callback service (bound by the action
 * "com.jm.android.mqtt.local.callback"), which dispatches it to the handler of its business type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMMqttCallbackServiceTest {

    private final String[] endedRoom = new String[1];

    @After
    public void tearDown() {
        LiveListRoomEndHelper.getInstance().release();
    }

    private JMMqttCallback bind() {
        JMMqttCallbackService service = Robolectric.buildService(JMMqttCallbackService.class).create().get();
        LiveListRoomEndHelper.getInstance().setLiveRoomEndListener(new LiveListRoomEndHelper.LiveRoomEndListener() {
            @Override
            public void roomEnd(String roomId) {
                endedRoom[0] = roomId;
            }
        });
        return JMMqttCallback.JMMqttCallbackStub.asInterface(
                service.onBind(new Intent("com.jm.android.mqtt.local.callback")));
    }

    @Test
    public void roomEndMessageReachesTheLiveList() throws Exception {
        bind().onMessageArrived(7, "topic", "{\"BusinessType\":\"ROOMEND\",\"MsgBody\":"
                + "[{\"MsgContent\":{\"Data\":\"{\\\"roomId\\\":42}\"}}]}", false);
        assertEquals("42", endedRoom[0]);
    }

    @Test
    public void messageWithAnEmptyPayloadIsDropped() throws Exception {
        bind().onMessageArrived(9, "topic", "", false);
        assertNull(endedRoom[0]);
    }

    @Test
    public void chatPushWithoutDataIsDropped() throws Exception {
        bind().onMessageArrived(10, "topic", "{\"BusinessType\":\"NEW_TENCENT_PRIVATE_MESSAGE\","
                + "\"MsgBody\":[{\"MsgContent\":{}}]}", true);
        assertNull(endedRoom[0]);
    }

    @Test
    public void messageOfAnUnknownTypeIsDropped() throws Exception {
        bind().onMessageArrived(8, "topic", "{\"BusinessType\":\"NO_SUCH_TYPE\",\"MsgBody\":"
                + "[{\"MsgContent\":{\"Data\":\"{\\\"roomId\\\":42}\"}}]}", false);
        assertNull(endedRoom[0]);
    }
}
