/*
 * Response entity that carries a red packet id, its description texts, a token, hot and tip
 * values, and a nested message payload. The payload converts itself into an IM red packet send
 * message by copying its fields one by one, so the response can be passed on as a chat message.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class RedbagAnchorBuyLuToFenRsp extends BaseRsp {
    private String redEnvHashId;//红包id
    private String desc;
    private String typeDesc;//红包状态描述

    public String token;
    /**
     * Payload for convertToIMMsg; its fields are copied into the outgoing IM message.
     */
    public RedPacketSendMsgData msgdata;
    public String hot;
    public String tip;

    public String getRedEnvHashId() {
        return redEnvHashId;
    }

    public void setRedEnvHashId(String redEnvHashId) {
        this.redEnvHashId = redEnvHashId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * Static, so it can be created on its own without an enclosing response instance.
     */
    public static class RedPacketSendMsgData{

        public boolean empty;
        public String redEnvId;
        public String des;
        public String type;
        public String price;
        public String icon;
        public String scrollingText;
        public String centerImg;
        public String centerText;
        /**
         * Starts as an empty UserInfo rather than null, so the converted message gets a user
         * object unless this field is overwritten.
         */
        public IMRedPacketSendMsg.UserInfo user = new IMRedPacketSendMsg.UserInfo();
        public String leftDuration;
        public String leftImg;
        public String leftText;
        public String centerDuration;
        public String giftName;
        public String anchorMoney;

        /**
         * Builds a new message and copies every field of this payload into it.
         */
        public IMRedPacketSendMsg convertToIMMsg(){
            IMRedPacketSendMsg sendMsg = new IMRedPacketSendMsg();
            sendMsg.empty = this.empty;
            sendMsg.icon = this.icon;
            sendMsg.price = this.price;
            sendMsg.redEnvId = this.redEnvId;
            sendMsg.des = this.des;
            sendMsg.scrollingText = this.scrollingText;
            // Assigns the reference, so the message and this payload share one UserInfo instance
            // and a change through either is seen by both.
            sendMsg.user = this.user;
            sendMsg.type = this.type;
            sendMsg.leftDuration = this.leftDuration;
            sendMsg.leftImg = this.leftImg;
            sendMsg.leftText = this.leftText;
            sendMsg.centerDuration = this.centerDuration;
            sendMsg.centerImg = this.centerImg;
            sendMsg.centerText = this.centerText;
            sendMsg.giftName = this.giftName;
            sendMsg.anchorMoney = this.anchorMoney;
            return sendMsg;
        }
    }
}
