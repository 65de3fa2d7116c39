/*
 * After the base parse, copies data.jump_link into jump_link; when data is not an object,
 * jump_link stays null.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class JMCommandCheckResult extends BaseJsonData {
	public String jump_link;
	
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		JSONObject dataObj = json.optJSONObject("data");
		if (dataObj != null) {
			jump_link = dataObj.optString("jump_link");
		}

	}
}
