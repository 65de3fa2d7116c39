/*
 * Extends the base response with one UseCashCouponInfo object, which its setter stores by
 * reference.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.pojo.UseCashCouponInfo;

public class UseCashCouponResult extends BaseResult {

    private UseCashCouponInfo useCashCouponInfo;

    /**
     * 结果集
     *
     * @param useCashCouponInfo
     */
    public void setUseCashCouponInfo(UseCashCouponInfo useCashCouponInfo) {
        this.useCashCouponInfo = useCashCouponInfo;
    }
}
