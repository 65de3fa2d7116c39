/*
 * Response holding one int total amount, 0 when never assigned.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CashCouponAmountRsp extends BaseRsp {
    public int totalAmount;
}
