/*
 * MqttTopic whose name is the stored text, with QoS fixed at 2. setText can replace the name after
 * construction.
 */
package com.jm.android.jumeisdk.mqtt.impl;

import com.jm.android.jumeisdk.mqtt.api.MqttTopic;

public class TextPayload implements MqttTopic {

    public TextPayload(String text){
           this.setText(text);
    }

    @Override
    public String getName() {
        return text;
    }

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getQos() {
        return qos;
    }

    private int qos=2;
}
