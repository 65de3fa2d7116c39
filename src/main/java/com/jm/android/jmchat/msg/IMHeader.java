/*
 * Header fields shared by chat messages, all stored as strings. conversationId is kept out of
 * JSON. The hash is built from the sender and receiver ids, and isRead checks the underlying
 * TIMMessage.
 */
package com.jm.android.jmchat.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmim.msg.base.IM;
import com.tencent.TIMMessage;

public class IMHeader extends IM {
    public String src;
    public String senderId;
    public String senderNickName;
    public String senderHeadUrl;
    public String receiverId;
    public String receiverNickName;
    public String receiverHeadUrl;
    public String securityLevel;
    public String jumeimall;
    public String visibility;
    public String isPush;
    public String version;

    public String senderVipGrade;
    public String senderLiveGrade;
    public String receiverVipGrade;
    public String receiverLiveGrade;
    public String faceId;

    @JSONField(serialize = false, deserialize = false)
    public String conversationId;


    /**
     * Adds the two id hashes, so A to B and B to A hash the same. If either id is null, the
     * NullPointerException is caught and super.hashCode() is returned instead.
     */
    @Override
    public int hashCode() {
        try {
            return senderId.hashCode() + receiverId.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            return super.hashCode();
        }
    }

    /**
     * Casts msg to TIMMessage, so msg must hold one. A custom int of 0 or 16 counts as read; any
     * other value, or a null msg, counts as unread.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isRead() {
        boolean ret = false;
        if (msg != null) {
            TIMMessage timMessage = (TIMMessage) msg;
            int readFlag = timMessage.getCustomInt();
            if (readFlag == 0 || timMessage.getCustomInt() == 16) {
                ret = true;
            }
        }
        return ret;
    }
}
