/*
 * Holds one customer-service coupon as four serializable strings (amount, status code, activity
 * ID, description) and turns the status code into a Chinese display label. The only constructor
 * assigns all four fields after the initializers run, so a null argument replaces the default.
 * getRealCouponStatus returns the stored code, while getCouponStatus returns the label. Code that
 * compares against the PROMO_ constants must use the former.
 */
package com.jm.android.selrelor.social.customerservice.bean.pojo;

import java.io.Serializable;

public class CustomerServicePromo implements Serializable {

	/**
	 * Fixed serialization ID: changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String couponAmount = "10";//优惠金额
	private String couponStatus = "unused";// unused:未使用;activated:已激活;unactivated:未激活;used:已使用;expired:已过期
	private String couponNumber = "";//优惠活动ID
	private String couponDescription = "";//优惠描述

	/**
	 * Raw codes stored in couponStatus, matched with case-sensitive equals.
	 */
	public static final String PROMO_UNUSED = "unused";
	public static final String PROMO_ACTIVATED = "activated";
	public static final String PROMO_UNACTIVATED = "unactivated";
	public static final String PROMO_USED = "used";
	public static final String PROMO_EXPIRED = "expired";

	public CustomerServicePromo(String couponAmount, String couponStatus, String couponNumber, String couponDescription) {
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
	 * Returns the code as stored, e.g. "activated", which the label alone cannot distinguish from
	 * "unused".
	 */
	public String getRealCouponStatus() {
		return couponStatus;
	}

	/**
	 * Both activated and unused map to 未使用 (unused); null or any unlisted code falls through to 未知
	 * (unknown), and the constant-first equals calls avoid a NullPointerException.
	 */
	public String getCouponStatus() {
		String rtnStr = "未知";
		if(PROMO_USED.equals(couponStatus)) {
			rtnStr = "已使用";
		}
		else if(PROMO_EXPIRED.equals(couponStatus)) {
			rtnStr = "已过期";
		}
		else if(PROMO_ACTIVATED.equals(couponStatus) || PROMO_UNUSED.equals(couponStatus)) {
			rtnStr = "未使用";
		}
		else if(PROMO_UNACTIVATED.equals(couponStatus)) {
			rtnStr = "未激活";
		}
		return rtnStr;
	}

	/**
	 * No check against the constants: an unlisted code is stored and later shown as unknown.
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
