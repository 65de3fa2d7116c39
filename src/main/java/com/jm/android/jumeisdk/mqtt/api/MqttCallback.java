package com.jm.android.jumeisdk.mqtt.api;

/**
 * Told of a lost connection and of each message that arrives.
 */
public interface MqttCallback {
    void connectionLost(Throwable cause);

    void messageArrived(MqttTopic topic, MqttMessage message) throws Exception;
}
