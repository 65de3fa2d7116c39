/*
 * Reads uid, action and a URL from the response's nested "data" object, and leaves all three
 * unchanged when the response or "data" is absent.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AccountLoginHandler extends BaseJsonData {

	/**
	 * 用户id
	 */
	public String uid = "";
	
	/**
	 * action
	 */
	public String action;
	
	/**
	 * thaw_url
	 */
	public String thaw_url;
	
	/**
	 * 解析JSON数据
	 */
	@Override
	public void parse(JSONObject json_data) {
		
		super.parse(json_data);

		if (json_data != null) {
			
			JSONObject resultObj = json_data.optJSONObject("data");
			
			if (resultObj != null) {
				
				uid = resultObj.optString("uid");
				action = resultObj.optString("action");
				// The JSON key is "url" but it is stored as thaw_url.
				thaw_url = resultObj.optString("url");				
			}
		}
	}
	
}
