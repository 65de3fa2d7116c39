package com.jm.android.selrelor.pojo;

/**
 * The answer to using a cash coupon: its status, how it takes effect and the message to show.
 */
public class UseCashCouponInfo {
	private String status;
	private String effectMethod;
	private String msg;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEffectMethod(String effectMethod) {
		this.effectMethod = effectMethod;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
