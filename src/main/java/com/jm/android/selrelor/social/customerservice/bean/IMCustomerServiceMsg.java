/*
 * A customer service chat message that extends CSBaseReq and adds local fields for the people
 * involved, the send status and the time. Every field declared here has serialize and deserialize
 * turned off, so none of them goes to or comes from JSON. Which fields travel as JSON is left to
 * CSBaseReq.
 */
package com.jm.android.selrelor.social.customerservice.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.social.customerservice.bean.req.CSBaseReq;
import com.jm.android.selrelor.social.customerservice.utils.MessageCenter;

public class IMCustomerServiceMsg extends CSBaseReq {
    @JSONField(serialize = false, deserialize = false)
    public String userId;
    @JSONField(serialize = false, deserialize = false)
    public String customerServiceId;
    @JSONField(serialize = false, deserialize = false)
    public String customerServiceName;
    @JSONField(serialize = false, deserialize = false)
    public String customerServiceAvatarUrl;
    @JSONField(serialize = false, deserialize = false)
    public String senderId;
    @JSONField(serialize = false, deserialize = false)
    public int sendStatus;
    @JSONField(serialize = false, deserialize = false)
    public String expendField;
    @JSONField(serialize = false, deserialize = false)
    public long msgTime;

    /**
     * Each new message is stamped at creation, so it starts in the sending state with a fresh
     * time.
     */
    public IMCustomerServiceMsg() {
        buildMsg();
    }

    @Override
    public String toString() {
        // Prints the inherited msgid under the label messageId.
        return "IMCustomerServiceMsg{" +
                "messageId='" + msgid + '\'' +
                ", userId='" + userId + '\'' +
                ", customerServiceId='" + customerServiceId + '\'' +
                ", customerServiceName='" + customerServiceName + '\'' +
                ", customerServiceAvatarUrl='" + customerServiceAvatarUrl + '\'' +
                ", type=" + type +
                ", senderId='" + senderId + '\'' +
                ", sendStatus=" + sendStatus +
                ", content='" + content + '\'' +
                ", expendField='" + expendField + '\'' +
                ", msgTime=" + msgTime +
                '}';
    }

    /**
     * Sets status 1 (sending) and a time from MessageCenter, then returns that time; calling it
     * again restamps the message.
     */
    public long buildMsg() {
        // 1: 发送中
        sendStatus = 1;
        msgTime = MessageCenter.getMessageTime();
        return msgTime;
    }
}
