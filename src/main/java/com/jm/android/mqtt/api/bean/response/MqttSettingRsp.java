/*
 * Response describing the MQTT broker address, login, session, retry and heartbeat settings, and
 * the topics with their QoS. The initialized fields keep their defaults when the parsed reply
 * omits them.
 */
package com.jm.android.mqtt.api.bean.response;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MqttSettingRsp extends BaseRsp {
    public String ip;                               // IP
    public String port;
    public String clientId;
    public boolean cleanSession = true;
    public int reconnectCount = 3;
    public int reconnectIntervalTime = 5;
    public String heartBeatSeconds;
    public String user;
    public String password;
    public String canLink = "1";
    public List<MqttTopic> topics;

    public static class MqttTopic {
        public String topic;
        public String qos;
    }
}
