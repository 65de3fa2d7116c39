/*
 * One MsgBody entry: the MsgType string, with MsgContent kept as a generic JSONObject instead of a
 * typed bean.
 */
package com.jm.android.mqtt.msg;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class JMMqttMsgElement {
    @JSONField(name = "MsgType")
    public String type;

    @JSONField(name = "MsgContent")
    public JSONObject content;

    @Override
    public String toString() {
        return "JMMqttMsgElement{" +
                "content=" + content +
                ", type='" + type + '\'' +
                '}';
    }
}
