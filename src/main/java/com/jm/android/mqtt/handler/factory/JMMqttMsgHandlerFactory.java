package com.jm.android.mqtt.handler.factory;

import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;

/**
 * Creates the handler registered for an MQTT message's business type; an unknown type, or a handler
 * class that can't be created, gives null and the message is dropped.
 */
public class JMMqttMsgHandlerFactory {

    public static AbsMqttMsgHandler getMsgHandler(String businessType) {
        Class handlerClass = JMMqttMsgHandlerTable.getMsgClass(businessType);
        if (handlerClass == null) {
            return null;
        }
        try {
            return (AbsMqttMsgHandler) handlerClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
