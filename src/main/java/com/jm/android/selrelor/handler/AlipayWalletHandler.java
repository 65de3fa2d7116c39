/*
 * Reads result, error and the raw data text from a wallet reply. user_status is taken from data
 * only when data is a JSON object; otherwise userStatus is null.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlipayWalletHandler implements JsonParser {
	
	public int result;
	public String userStatus;
	public String data =null;
	public String error =null;
	
	@Override
	public void parse(JSONArray array) {
		
	}

	@Override
	public void parse(JSONObject object) {	
		result = object.optInt("result");
		
		error = object.optString("error");
		data = object.optString("data");
		JSONObject dataObject = object.optJSONObject("data");
		userStatus = dataObject != null ? dataObject.optString("user_status") : null;
	}

}
