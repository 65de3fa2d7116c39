/*
 * Coupon record with the same layout as CustomerServicePromo but its own status codes: new, used
 * and cancel. getRealCouponStatus returns the stored code, and getCouponStatus turns it into a
 * display label. Instances are Serializable.
 */
package com.selrelor.usercenter.component.pojo;

import java.io.Serializable;

/**
 * 优惠券
 * 优惠券状态：
 *      1 未使用  -- new
 *      2 已使用  -- used
 *      3 已取消  -- cancel
 */
public class CustomerServiceRed implements Serializable{

    private static final long serialVersionUID = 1L;
    private String couponAmount = "100";
    private String couponStatus = RED_NEW;
    private String couponNumber = "";
    private String couponDescription = "";
    /**
     * These are the codes stored in couponStatus. They are not shared with CustomerServicePromo,
     * whose unused code is "unuse", not "new".
     */
    public static final String RED_NEW = "new";
    public static final String RED_USED = "used";
    public static final String RED_CANCEL = "cancel";

    /**
     *
     * @param couponAmount 优惠券金额
     * @param couponStatus 优惠券状态，具体使用预定义常量的方式
     * @param couponNumber 优惠券序列号（或者其他的一些属性值）
     * @param couponDescription 优惠券描述
     * @see #RED_NEW
     * @see #RED_USED
     * @see #RED_CANCEL
     */
    public CustomerServiceRed(String couponAmount, String couponStatus,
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
        String status;
        // Calls constant.equals(couponStatus), so a null status reaches the unknown label without
        // throwing. "cancel" maps to the same label that CustomerServicePromo gives "overdue".
        if (RED_USED.equals(couponStatus)){
            status = "已使用";
        } else if (RED_NEW.equals(couponStatus)){
            status = "未使用";
        } else if (RED_CANCEL.equals(couponStatus)){
            status = "已失效";
        } else {
            status = "未知";
        }
        return status;
    }

    /**
     * Takes a raw code. Passing the label returned by getCouponStatus would store text that maps
     * to the unknown label.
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
