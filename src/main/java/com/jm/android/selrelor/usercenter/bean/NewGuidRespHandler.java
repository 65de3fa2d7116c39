/*
 * Runs the base parse, then binds the "data" string of the JSON to NewGuideResp with fastjson; a
 * parse exception is only printed, so resp keeps its previous value.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class NewGuidRespHandler extends BaseJsonData {
	NewGuideResp resp;
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		String data = json.optString("data");
		try {
			resp = JSON.parseObject(data, NewGuideResp.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public NewGuideResp getResp(){
		return resp;
	}

}
