package com.jm.android.jumeisdk.mqtt.api;

import com.jm.android.jumeisdk.mqtt.impl.MqttException;

/**
 * One connection to the broker.
 */
public interface MqttClient {
    void setCallback(MqttCallback callback);

    void connect(MqttConnectOptions options) throws MqttException;

    boolean isConnected();

    void subscribe(MqttTopic[] topics) throws MqttException;

    void publish(MqttTopic topic, MqttMessage message) throws MqttException;

    void sendPing() throws MqttException;

    void disconnect() throws MqttException;
}
