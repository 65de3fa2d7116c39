package com.jm.android.jumeisdk.mqtt.api;

import com.jm.android.jumeisdk.mqtt.message.model.MqttPayload;

/**
 * Receives the chat messages that MessageDispatcher hands on: texts and images by topic, a
 * session that was transferred, and receipts by message id.
 */
public interface MqttPersistenceStore {
    void put(String topic, String text);

    void put(String topic, MqttPayload image);

    void remove(String sessionId);

    void get2(String messageId);
}
