/*
 * Reads code, action and message from the top level of the response and uid from its nested "data"
 * object. A null response changes nothing, and a missing "data" leaves uid as it was.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AccountRegisterHandler extends BaseJsonData {

	/**
	 * 操作码
	 */
	public String code = "";
	
	/**
	 * action
	 */
	public String action = "";
	
	/**
	 * 内容概述
	 */
	public String message = "";
	/**
	 * 用户id
	 */
	public String uid = "";
	
	/**
	 * 解析JSON数据
	 */
	@Override
	public void parse(JSONObject json_data) {
		
		super.parse(json_data);

		if (json_data != null) {
			
			code = json_data.optString("code");
			
			// Here action comes from the top level, not from "data" as in AccountLoginHandler.
			action = json_data.optString("action");
			
			message = json_data.optString("message");
			
			JSONObject resultObj = json_data.optJSONObject("data");
			if (resultObj != null) {
				
				uid = resultObj.optString("uid");				
			}
			
			
		}
	}
	
}
