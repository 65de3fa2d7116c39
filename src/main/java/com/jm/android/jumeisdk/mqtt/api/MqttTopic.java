package com.jm.android.jumeisdk.mqtt.api;

/**
 * A topic the client subscribes or publishes to.
 */
public interface MqttTopic {
    String getName();

    int getQos();
}
