/*
 * Response holding a single UseCashCouponInfo, assigned through setUseCashCoupon.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.pojo.UseCashCouponInfo;

public class UseCashCouponResponse extends BaseResponse
{
	private UseCashCouponInfo  useCashCoupon;
	
	public void setUseCashCoupon( UseCashCouponInfo  useCashCoupon)
	{
		this.useCashCoupon = useCashCoupon;
	}
}
