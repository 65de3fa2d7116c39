/*
 * Parses a cash-coupon list response into a CashCouponListResponse. result, error and message go
 * into its ResultData, and when result is 1 the data array becomes CashCoupon objects. The base
 * class parse is not called. responseData is created with the handler and can be replaced through
 * the setter; parse writes into whichever instance is current.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.CashCoupon;
import com.jm.android.selrelor.response.CashCouponListResponse;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopcarCashCouponListHandler extends BaseJsonData {

	private CashCouponListResponse responseData = new CashCouponListResponse();

	@Override
	public void parse(JSONObject obj) {
		if (obj != null) {
			ResultData rsd = responseData.getResultData();
			int result = obj.optInt("result");
			// Read as an int and stored as text; a missing or non-numeric result gives 0, stored
			// as "0".
			rsd.setResult("" + result);
			rsd.setError(obj.optString("error"));
			String message = obj.optString("message");
			// The literal text "null", which optString yields for a JSON null, becomes "".
			if ("null".equals(message))
				message = "";
			rsd.setMessage(message);
			// Coupons are read only when result is 1; otherwise the response's coupon list is not
			// set by this call.
			if (result == 1) {
				JSONArray cashCoupjsonArray = obj.optJSONArray("data");
				if (cashCoupjsonArray != null) {
					List<CashCoupon> cashCoupons = new ArrayList<CashCoupon>();
					JSONObject cashCoupJsonObject = null;
					for (int i=0;i<cashCoupjsonArray.length();i++) {
						cashCoupJsonObject = cashCoupjsonArray.optJSONObject(i);
						CashCoupon cashCoupon = new CashCoupon();
						cashCoupon
								.setCardNo(cashCoupJsonObject.optString("cardno"));
						cashCoupon.setDesc(cashCoupJsonObject.optString("desc"));
						cashCoupon.setExpire_time(cashCoupJsonObject
								.optString("expire_time"));
						// The amount is prefixed with ¥: "25" becomes "¥25", and a missing amount
						// leaves just "¥".
						cashCoupon.setAmount("¥"
								+ cashCoupJsonObject.optString("amount"));
						cashCoupons.add(cashCoupon);
					}
					// Replaces the whole coupon list rather than appending to it.
					responseData.setCashCoupons(cashCoupons);
				}
			}
		}
	}

	public CashCouponListResponse getResponseData() {
		return responseData;
	}

	public void setResponseData(CashCouponListResponse responseData) {
		this.responseData = responseData;
	}

}
