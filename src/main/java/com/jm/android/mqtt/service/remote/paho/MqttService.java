package com.jm.android.mqtt.service.remote.paho;

/**
 * Paho MQTT service running in the remote process.
 */
public class MqttService extends org.eclipse.paho.android.service.MqttService {
}
