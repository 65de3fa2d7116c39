/*
 * Holds a coupon shown in a service chat as four strings and turns its raw status code into a
 * display label. getRealCouponStatus returns the stored code, while getCouponStatus maps it, with
 * the codes activated and unused sharing one label.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * 客服机器人优惠券消息类
 */
public class CustomServicePromo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 优惠券状态，used(已使用),expired(已过期),activated/unused(未使用),unactivated(未激活)
	 */
	public final static String PROMO_USED = "used";
	public final static String PROMO_EXPIRED = "expired";
	public final static String PROMO_ACTIVATED = "activated";
	public final static String PROMO_UNUSED = "unused";
	public final static String PROMO_UNACTIVATED = "unactivated";
	
	/**
	 * couponAmount(优惠券金额)，couponStatus(优惠券状态)，couponNumber(优惠券编号)，couponDescription(优惠券描述)
	 */
	private String couponAmount = "10";
	private String couponStatus = PROMO_UNUSED;
	private String couponNumber = "";
	private String couponDescription = "";
	
	/**
	 * Assigns all four fields, replacing the initial values above, so a null argument stays null.
	 */
	public CustomServicePromo(String couponAmount,String couponStatus,String couponNumber,String couponDescription) {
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
	 * Each test calls equals on the constant, so a null status does not throw and, like any
	 * unlisted code, yields "未知"; for example "activated" and "unused" both return "未使用".
	 */
	public String getCouponStatus() {
		if (PROMO_USED.equals(couponStatus)) {
			return "已使用";
		} else if (PROMO_EXPIRED.equals(couponStatus)) {
			return "已过期";
		} else if (PROMO_ACTIVATED.equals(couponStatus) || PROMO_UNUSED.equals(couponStatus)) {
			return "未使用";
		} else if (PROMO_UNACTIVATED.equals(couponStatus)) {
			return "未激活";
		}
		return "未知";
	}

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
