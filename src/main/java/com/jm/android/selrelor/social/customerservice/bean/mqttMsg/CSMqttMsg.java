/*
 * A message received over MQTT, parsed from JSON with short keys renamed: did, fromMemberId, id
 * and tag fill dialogId, senderId, msgId and dictionaryTag.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

import com.alibaba.fastjson.annotation.JSONField;

public class CSMqttMsg {
    /**
     * receiverId never goes to or comes from JSON, so it is only ever set in code.
     */
    @JSONField(serialize = false, deserialize = false)
    public String receiverId;

    public String body;
    public String remark;
    public long createTime;
    @JSONField(name = "did")
    public String dialogId;
    @JSONField(name = "fromMemberId")
    public String senderId;
    @JSONField(name = "id")
    public String msgId;
    public int type;
    @JSONField(name = "tag")
    public String dictionaryTag;

    /**
     * The printed text leaves out msgId.
     */
    @Override
    public String toString() {
        return "CSMqttMsg{" +
                "receiverId='" + receiverId + '\'' +
                ", body='" + body + '\'' +
                ", remark='" + remark + '\'' +
                ", createTime=" + createTime +
                ", dialogId='" + dialogId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", type=" + type +
                ", dictionaryTag='" + dictionaryTag + '\'' +
                '}';
    }
}
