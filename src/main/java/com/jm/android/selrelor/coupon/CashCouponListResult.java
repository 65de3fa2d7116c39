/*
 * Extends the base response with a list of CashCoupon items, which its setter keeps by reference.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.pojo.CashCoupon;

import java.util.List;

public class CashCouponListResult extends BaseResult {

    private List<CashCoupon> cashCoupons;

    /**
     * 设置 优惠券集合
     *
     * @param cashCoupons
     */
    public void setCashCoupons(List<CashCoupon> cashCoupons) {
        this.cashCoupons = cashCoupons;
    }

}
