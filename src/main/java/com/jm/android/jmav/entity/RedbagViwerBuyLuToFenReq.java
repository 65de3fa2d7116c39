/*
 * Same four private fields and accessors as RedbagAnchorBuyLuToFenReq, declared as a separate
 * type: room id, envelope count as an int starting at 0, amount as an unchecked string and product
 * id. Values reach it only through the setters.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class RedbagViwerBuyLuToFenReq extends BaseReqBody {
    private String roomId;
    private int redEnvCnt;
    private String redEnvAmount;
    private String productId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRedEnvCnt() {
        return redEnvCnt;
    }

    public void setRedEnvCnt(int redEnvCnt) {
        this.redEnvCnt = redEnvCnt;
    }

    public String getRedEnvAmount() {
        return redEnvAmount;
    }

    public void setRedEnvAmount(String redEnvAmount) {
        this.redEnvAmount = redEnvAmount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
