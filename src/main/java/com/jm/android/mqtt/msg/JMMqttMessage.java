/*
 * Holds one MQTT message decoded from JSON. The BusinessType and MsgBody keys fill businessType
 * and the element list. fastjson skips id, topic and offline in both directions, so code must set
 * them after parsing.
 */
package com.jm.android.mqtt.msg;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class JMMqttMessage {
    @JSONField(deserialize = false, serialize = false)
    public int id;
    @JSONField(deserialize = false, serialize = false)
    public String topic;
    @JSONField(name = "BusinessType")
    public String businessType;
    @JSONField(name = "MsgBody")
    public List<JMMqttMsgElement> elements;
    @JSONField(deserialize = false, serialize = false)
    public boolean offline;

    @Override
    public String toString() {
        // Leaves out offline.
        return "JMMqttMessage{" +
                "id=" + id +
                ", topic='" + topic + '\'' +
                ", businessType='" + businessType + '\'' +
                ", elements=" + elements +
                '}';
    }
}
