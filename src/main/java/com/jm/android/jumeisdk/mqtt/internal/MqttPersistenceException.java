package com.jm.android.jumeisdk.mqtt.internal;

import com.jm.android.jumeisdk.mqtt.impl.MqttException;

/**
 * A failure of the client's message persistence.
 */
public class MqttPersistenceException extends MqttException {

    public MqttPersistenceException(Throwable throwable) {
        super(throwable);
    }
}
