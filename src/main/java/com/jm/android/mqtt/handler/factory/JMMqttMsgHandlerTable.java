/*
 * Maps MQTT business type strings to handler classes through a static table filled once when the
 * class loads. getMsgClass looks a type up and returns the matching class, not an instance.
 */
package com.jm.android.mqtt.handler.factory;

import com.jm.android.mqtt.handler.CalendarMqttMsgHandler;
import com.jm.android.mqtt.handler.FinanceDeviceReportHandler;
import com.jm.android.mqtt.handler.JmChatPushHandler;
import com.jm.android.mqtt.handler.LiveRoomEndHandler;
import com.jm.android.mqtt.handler.MessageBoxHandler;
import com.jm.android.mqtt.handler.ShuntHandler;

import java.util.HashMap;
import java.util.Map;

class JMMqttMsgHandlerTable {

    /**
     * Lookups compare keys with String.equals, so a match must be exact and case-sensitive.
     */
    private static Map<String, Class> msgHandlerMap = new HashMap<>();

    private static final String MQTT_MSG_ROOMED = "ROOMEND";
    private static final String MQTT_MSG_CHAT_PUSH = "NEW_TENCENT_PRIVATE_MESSAGE";
    private static final String MQTT_MSG_GUIDEFLOW = "GUIDEFLOW";
    private static final String MQTT_MESSAGE_BOX = "MESSAGEBOX";
    private static final String MQTT_MSG_CALENDAR = "ACTIVITYCALENDAR";

    private static final String MQTT_FINANCE_DEVICE_REPORT = "FINANCE_DEVICE_DATA_REPORT";

    static  {
        // Each put ties one business type constant to one handler class. Adding a type takes a
        // constant plus a put here.
        msgHandlerMap.put(MQTT_MSG_ROOMED, LiveRoomEndHandler.class);
        msgHandlerMap.put(MQTT_MSG_CHAT_PUSH, JmChatPushHandler.class);
        msgHandlerMap.put(MQTT_MESSAGE_BOX, MessageBoxHandler.class);
        msgHandlerMap.put(MQTT_MSG_CALENDAR, CalendarMqttMsgHandler.class);
        msgHandlerMap.put(MQTT_FINANCE_DEVICE_REPORT, FinanceDeviceReportHandler.class);
        msgHandlerMap.put(MQTT_MSG_GUIDEFLOW, ShuntHandler.class);
    }

    /**
     * Returns null for an unknown type and for a null type, since no null key is ever stored.
     */
    static Class getMsgClass(String businessType) {
        return msgHandlerMap.get(businessType);
    }

}
