/*
 * Wraps a byte array as an MqttMessage whose QoS comes from the version field (2) and whose
 * retained flag is always false.
 */
package com.jm.android.jumeisdk.mqtt.impl;

import com.jm.android.jumeisdk.mqtt.api.MqttMessage;

public class BytesPayload implements MqttMessage {

    public BytesPayload(byte[] payload){
        // Keeps the caller's array itself, so later writes to it show through getPayload.
        this.payload=payload;
    }

    @Override
    public int getQos() {
        return version;
    }

    @Override
    public byte[] getPayload() throws MqttException {
        return payload;
    }

    @Override
    public boolean isRetained() {
        return false;
    }

    private int version=2;
    private byte[] payload;

}
