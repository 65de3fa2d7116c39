/*
 * Request body pairing an order code with a room id.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ReceiveCouponReq extends BaseReqBody{
    public String orderCode;
    public String roomId;
}
