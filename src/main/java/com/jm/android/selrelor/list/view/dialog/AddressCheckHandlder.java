/*
 * Holds a delivery-check result read by fastjson. The JSON field "text" maps to the message, and
 * "is_can_delivery" maps to a flag that is kept as a boolean but read and written as the string
 * "1" or "0".
 */
package com.jm.android.selrelor.list.view.dialog;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class AddressCheckHandlder extends BaseRsp {

	private boolean canDelivery = false;
	private String message = "";
	
	@JSONField(name = "text")
	public String getMessage() {
		return message;
	}
	@JSONField(name = "text")
	public void setMessage(String message) {
		this.message = message;
	}
	
	@JSONField(name = "is_can_delivery")
	public String getCanDelivery() {
		return canDelivery ? "1" : "0";
	}
	
	public boolean isCanDelivery() {
		return canDelivery;
	}
	
	@JSONField(name = "is_can_delivery")
	public AddressCheckHandlder setCanDelivery(String canDelivery) {
		// Any value other than exactly "1", null included, leaves the flag false.
		this.canDelivery = TextUtils.equals(canDelivery, "1");
		return this;
	}
	

}
