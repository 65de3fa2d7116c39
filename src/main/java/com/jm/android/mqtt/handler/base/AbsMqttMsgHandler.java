/*
 * Base for handlers that each take one decoded MQTT message and return a boolean result.
 */
package com.jm.android.mqtt.handler.base;

import com.jm.android.mqtt.msg.JMMqttMessage;

public abstract class AbsMqttMsgHandler {
    public abstract boolean handlerMsg(JMMqttMessage message);
}
