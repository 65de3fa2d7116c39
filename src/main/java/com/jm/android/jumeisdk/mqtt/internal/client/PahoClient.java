package com.jm.android.jumeisdk.mqtt.internal.client;

import com.jm.android.jumeisdk.mqtt.api.MqttCallback;
import com.jm.android.jumeisdk.mqtt.api.MqttClient;
import com.jm.android.jumeisdk.mqtt.api.MqttConnectOptions;
import com.jm.android.jumeisdk.mqtt.api.MqttMessage;
import com.jm.android.jumeisdk.mqtt.api.MqttTopic;
import com.jm.android.jumeisdk.mqtt.impl.BytesPayload;
import com.jm.android.jumeisdk.mqtt.impl.MqttException;
import com.jm.android.jumeisdk.mqtt.impl.TextPayload;
import com.jm.android.jumeisdk.mqtt.internal.MqttPersistenceException;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

/**
 * The MQTT client on a Paho client; each call waits until the broker has answered.
 */
class PahoClient implements MqttClient {

    private final MqttAsyncClient client;

    PahoClient(MqttAsyncClient client) {
        this.client = client;
    }

    @Override
    public void setCallback(final MqttCallback callback) {
        client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message)
                    throws Exception {
                callback.messageArrived(new TextPayload(topic), new BytesPayload(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    @Override
    public void connect(MqttConnectOptions options) throws MqttException {
        org.eclipse.paho.client.mqttv3.MqttConnectOptions paho = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
        paho.setCleanSession(options.isCleanSession());
        paho.setConnectionTimeout(options.getConnectionTimeout());
        paho.setKeepAliveInterval(options.getKeepAliveInterval());
        if (options.getUserName() != null) {
            paho.setUserName(options.getUserName());
        }
        if (options.getPassword() != null) {
            paho.setPassword(options.getPassword());
        }
        try {
            client.connect(paho).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    @Override
    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public void subscribe(MqttTopic[] topics) throws MqttException {
        String[] names = new String[topics.length];
        int[] qos = new int[topics.length];
        for (int i = 0; i < topics.length; i++) {
            names[i] = topics[i].getName();
            qos[i] = topics[i].getQos();
        }
        try {
            client.subscribe(names, qos).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    @Override
    public void publish(MqttTopic topic, MqttMessage message) throws MqttException {
        try {
            client.publish(topic.getName(), message.getPayload(), message.getQos(), message.isRetained())
                    .waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    @Override
    public void sendPing() throws MqttException {
        try {
            client.checkPing(null, null);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    @Override
    public void disconnect() throws MqttException {
        try {
            client.disconnect().waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    private static MqttException wrap(org.eclipse.paho.client.mqttv3.MqttException e) {
        return e instanceof org.eclipse.paho.client.mqttv3.MqttPersistenceException
                ? new MqttPersistenceException(e) : new MqttException(e);
    }
}
