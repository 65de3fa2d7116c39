/*
 * Holds one customer-service red packet (amount, status code, activity ID, description) as
 * serializable strings and turns its status code into a Chinese display label. The only
 * constructor overwrites every field default, including with null. getRealCouponStatus returns the
 * stored code, while getCouponStatus returns a label. Callers comparing against RED_ constants
 * need the former.
 */
package com.jm.android.selrelor.social.customerservice.bean.pojo;

import java.io.Serializable;

public class CustomerServiceRed implements Serializable {

    /**
     * Fixed serialization ID; altering it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 1L;

    private String couponAmount = "100";//优惠金额
    private String couponStatus = "new";//new:未使用;cancel:已过期;used:已使用
    private String couponNumber = "";//优惠活动ID
    private String couponDescription = "";//优惠描述

    /**
     * Raw codes held in couponStatus; "cancel" is the code that displays as expired.
     */
    public static final String RED_CANCEL = "cancel";
    public static final String RED_NEW = "new";
    public static final String RED_USED = "used";

    public CustomerServiceRed(String couponAmount, String couponStatus, String couponNumber, String couponDescription) {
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

    public String getRealCouponStatus() {
        return couponStatus;
    }

    /**
     * Maps used to 已使用, cancel to 已过期 (expired) and new to 未使用. Null or any other code yields 未知
     * (unknown) without throwing, because each equals is called on the constant.
     */
    public String getCouponStatus() {
        String rtnStr = "未知";
        if(RED_USED.equals(couponStatus)) {
            rtnStr = "已使用";
        }
        else if(RED_CANCEL.equals(couponStatus)) {
            rtnStr = "已过期";
        }
        else if(RED_NEW.equals(couponStatus)) {
            rtnStr = "未使用";
        }
        return rtnStr;
    }

    /**
     * Stores any string unchecked; unrecognized codes only surface as the unknown label.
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
