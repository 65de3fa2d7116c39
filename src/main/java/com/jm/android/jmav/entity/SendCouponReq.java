/*
 * Request body naming a cash coupon id and an amount, both strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class SendCouponReq extends BaseReqBody{
    public String cashCouponId;
    public String amount;
}
