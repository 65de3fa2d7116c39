/*
 * Response carrying a list of cash coupons, which stays null until setCashCoupons is called.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.pojo.CashCoupon;

import java.util.List;

public class CashCouponListResponse extends BaseResponse
{
	private List<CashCoupon> cashCoupons; 
	public List<CashCoupon> getCashCoupons()
	{
		return cashCoupons;
	}

	public void setCashCoupons(List<CashCoupon> cashCoupons)
	{
		this.cashCoupons = cashCoupons;
	}
}
