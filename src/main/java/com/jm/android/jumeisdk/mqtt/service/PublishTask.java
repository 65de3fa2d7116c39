package com.jm.android.jumeisdk.mqtt.service;

import android.content.Intent;
import android.os.AsyncTask;

import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.jumeisdk.mqtt.api.MqttClient;
import com.jm.android.jumeisdk.mqtt.impl.BytesPayload;
import com.jm.android.jumeisdk.mqtt.impl.MqttException;
import com.jm.android.jumeisdk.mqtt.impl.TextPayload;
import com.jm.android.jumeisdk.mqtt.proto.ProtoMessages;

/**
 * Publishes one built message on the service's client. When the sender asked for it (the end of a
 * session before the app quits), the quit broadcast follows, whether or not the publish went out.
 */
class PublishTask extends AsyncTask<ProtoMessages.ProtoMessage, Void, Boolean> {

    private final MqttService service;
    private final String topicName;
    private final String messageType;
    private final boolean needBroadcast;

    PublishTask(MqttService service, String topicName, String messageType, boolean needBroadcast) {
        this.service = service;
        this.topicName = topicName;
        this.messageType = messageType;
        this.needBroadcast = needBroadcast;
    }

    @Override
    protected Boolean doInBackground(ProtoMessages.ProtoMessage... messages) {
        MqttClient client = service.mqttClient;
        if (messages[0] == null || client == null) {
            return false;
        }
        try {
            client.publish(new TextPayload(topicName), new BytesPayload(messages[0].toByteArray()));
            return true;
        } catch (MqttException e) {
            MqttLog.warn("PublishTask", "publish failed: " + messageType + " " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean published) {
        MqttLog.info("PublishTask", "published " + messageType + ": " + published);
        if (needBroadcast) {
            Intent intent = new Intent("com.jm.android.jumeisdk.mqtt.service.mqtt.action.QUITMQTT");
            intent.setPackage(service.getPackageName());
            service.sendBroadcast(intent);
        }
    }
}
