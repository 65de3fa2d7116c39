/*
 * Coupon held as amount, status code, number and description, all as Strings. The status is stored
 * as one of three code constants. getRealCouponStatus returns that raw code, and getCouponStatus
 * maps it to a display label. Instances are Serializable.
 */
package com.selrelor.usercenter.component.pojo;

import java.io.Serializable;

/**
 * 优惠券
 * 优惠券状态：
 *      1 未使用  -- unuse
 *      2 已使用  -- used
 *      3 已失效  -- overdue
 */
public class CustomerServicePromo implements Serializable{

    private static final long serialVersionUID = 1L;
    private String couponAmount = "10";
    private String couponStatus = PROMO_UNUSED;
    private String couponNumber = "";
    private String couponDescription = "";
    /**
     * These are the codes stored in couponStatus, and the constructor and setCouponStatus expect
     * one of them rather than a display label.
     */
    public static final String PROMO_UNUSED = "unuse";
    public static final String PROMO_USED = "used";
    public static final String PROMO_OVERDUE = "overdue";

    /**
     *
     * @param couponAmount 优惠券金额
     * @param couponStatus 优惠券状态，具体使用预定义常量的方式
     * @param couponNumber 优惠券序列号（或者其他的一些属性值）
     * @param couponDescription 优惠券描述
     * @see #PROMO_UNUSED
     * @see #PROMO_USED
     * @see #PROMO_OVERDUE
     */
    public CustomerServicePromo(String couponAmount, String couponStatus,
            String couponNumber, String couponDescription) {
        this.couponAmount = couponAmount;
        this.couponStatus = couponStatus;
        this.couponNumber = couponNumber;
        this.couponDescription = couponDescription;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * 优惠券实际的状态，未使用/已使用/已失效
     * @return 优惠券原始的状态值
     */
    public String getRealCouponStatus(){
        return couponStatus;
    }

    /**
     * 优惠券状态的展示文案，未使用/已使用/已失效
     * @see #getRealCouponStatus()
     */
    public String getCouponStatus() {
        // Calls constant.equals(couponStatus), so a null status falls through to the unknown label
        // instead of throwing. For example, "used" gives the used label and "expired" gives the
        // unknown one.
        String status;
        if (PROMO_USED.equals(couponStatus)){
            status = "已使用";
        } else if (PROMO_UNUSED.equals(couponStatus)){
            status = "未使用";
        } else if (PROMO_OVERDUE.equals(couponStatus)){
            status = "已失效";
        } else {
            status = "未知";
        }
        return status;
    }

    /**
     * Takes a raw code. Passing the label returned by getCouponStatus would store text that later
     * maps to the unknown label.
     */
    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }


}
