/*
 * Maps the reply to a mobile-binding request, renaming the message and status keys.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindMobile extends BaseRsp {

	@JSONField(name = "message")
	public String data_message;

	@JSONField(name = "status")
	public String data_result;

	/**
	 * True only when status equals success ignoring case; a null status gives false, not an
	 * exception.
	 */
	public boolean bindSucc() {
		return "success".equalsIgnoreCase(data_result);
	}

}
