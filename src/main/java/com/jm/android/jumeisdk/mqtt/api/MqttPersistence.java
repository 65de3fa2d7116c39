package com.jm.android.jumeisdk.mqtt.api;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

/**
 * Where the client keeps messages in flight; a null one keeps them in memory.
 */
public interface MqttPersistence extends MqttClientPersistence {
}
