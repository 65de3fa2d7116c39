package com.jm.android.jumeisdk.mqtt.api;

import com.jm.android.jumeisdk.mqtt.impl.MqttException;

/**
 * Builds a client for a broker host and port.
 */
public interface MqttClientFactory {
    MqttClient createClient(String host, int port, String clientId, MqttPersistence persistence)
            throws MqttException;
}
