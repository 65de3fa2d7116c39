package com.jm.android.selrelor.pojo;

/**
 * A cash coupon of the cart: its number, description, expiry and amount (with the yuan sign).
 */
public class CashCoupon {
	private String cardNo;
	private String desc;
	private String expire_time;
	private String amount;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getDesc() {
		return desc;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public String getAmount() {
		return amount;
	}
}
