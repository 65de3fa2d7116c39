package com.jm.android.jumeisdk.mqtt.api;

import com.jm.android.jumeisdk.mqtt.impl.MqttException;

/**
 * A message as it travels to or from the broker.
 */
public interface MqttMessage {
    int getQos();

    byte[] getPayload() throws MqttException;

    boolean isRetained();
}
