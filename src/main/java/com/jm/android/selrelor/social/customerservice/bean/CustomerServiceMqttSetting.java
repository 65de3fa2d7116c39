/*
 * Connection settings for the customer service MQTT link: broker, credentials, heartbeat and
 * topics with their qos.
 */
package com.jm.android.selrelor.social.customerservice.bean;

import java.util.List;

public class CustomerServiceMqttSetting {
    public String port;
    public String host;
    public String clientId;
    public String user;
    public String pwd;
    public String clearSession;
    public int heartBeatSeconds;
    public String sendMsg;
    public int miniMsgInterval;
    public List<MqttTopic> topic;

    /**
     * The reconnect fields keep 3 and 5 unless the parsed source sets them.
     */
    public int reconnectCount = 3;
    public int reconnectIntervalTime = 5;

    public static class MqttTopic {
        public String topic;
        public String qos;
    }

}
