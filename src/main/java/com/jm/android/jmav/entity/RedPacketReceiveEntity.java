/*
 * Response for a received red packet, with its type, price and message plus the sending and
 * receiving users, each held in a nested class with the same four fields.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class RedPacketReceiveEntity extends BaseRsp {
    public String type;
    public String price;
    public String message;
    public SendUserEntity sendUser;
    public ReceiveUserEntity receiveUser;

    public static class SendUserEntity {
        public String headImageUrl;
        public String name;
        public String gradeType;
        public String userId;
    }

    public static class ReceiveUserEntity {
        public String headImageUrl;
        public String name;
        public String gradeType;
        public String userId;
    }
}
