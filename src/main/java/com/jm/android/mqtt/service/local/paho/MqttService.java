package com.jm.android.mqtt.service.local.paho;

/**
 * Paho MQTT service running in the local process.
 */
public class MqttService extends org.eclipse.paho.android.service.MqttService {
}
