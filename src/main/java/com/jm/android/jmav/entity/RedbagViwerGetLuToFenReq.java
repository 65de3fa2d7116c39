/*
 * Request body for claiming one red envelope: room id, the envelope's hash id and attentionUserId,
 * each private with a getter and setter. All three are strings and stay null until set.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class RedbagViwerGetLuToFenReq extends BaseReqBody{
    private String roomId;
    private String redEnvHashId;
    private String attentionUserId;

    public String getAttentionUserId() {
        return attentionUserId;
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRedEnvHashId() {
        return redEnvHashId;
    }

    public void setRedEnvHashId(String redEnvHashId) {
        this.redEnvHashId = redEnvHashId;
    }
}
