/*
 * Holds a voucher shown in a service chat as four strings, keeping the raw status code and
 * offering a display label for it. getRealCouponStatus returns the code as stored; getCouponStatus
 * maps the three known codes to labels.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * 客服机器人代金卷消息类
 */
public class CustomServiceRed implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * 代金券状态，new(未使用),used(已使用),cancel(已过期)
	 * 三种状态：未使用、已过期、已使用
	 */
    public final static String RED_USED = "used";
    public final static String RED_NEW = "new";
    public final static String RED_CANCEL = "cancel";

	/**
	 * couponAmount(代金券金额)，couponStatus(代金券状态)，couponNumber(代金券编号)，couponDescription(代金券描述)
	 */
    private String couponAmount = "100";
    private String couponStatus = RED_NEW;
    private String couponNumber = "";
    private String couponDescription = "";

    /**
     * Every field is overwritten here, so the initial values above do not survive construction and
     * a null argument stays null.
     */
    public CustomServiceRed(String couponAmount, String couponStatus, String couponNumber, String couponDescription) {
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
     * The constants call equals, so a null status is allowed and, like an unlisted code such as
     * "expired", returns "未知"; "cancel" returns the same "已过期" label that CustomServicePromo gives
     * "expired".
     */
    public String getCouponStatus() {
        if (RED_USED.equals(couponStatus)) {
            return "已使用";
        } else if (RED_CANCEL.equals(couponStatus)) {
            return "已过期";
        } else if (RED_NEW.equals(couponStatus)) {
            return "未使用";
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
