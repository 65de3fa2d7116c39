/*
 * Checked throwable for MQTT errors that can optionally wrap the throwable that caused it.
 */
package com.jm.android.jumeisdk.mqtt.impl;

public class MqttException extends Throwable {

    public MqttException(){

    }

    public MqttException(Throwable throwable){
        super(throwable);
    }
}
