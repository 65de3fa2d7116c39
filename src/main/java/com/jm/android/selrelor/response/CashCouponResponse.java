/*
 * Response holder adding a raw list of cash coupons, kept by reference.
 */
package com.jm.android.selrelor.response;

import java.util.List;

public class CashCouponResponse extends ResponseData{
	
	private List cashCoupons;
	
	public List getCashCoupons() {
		return cashCoupons;
	}

	public void setCashCoupons(List cashCoupons) {
		this.cashCoupons = cashCoupons;
	}
}
