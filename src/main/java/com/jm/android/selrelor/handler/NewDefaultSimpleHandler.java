/*
 * Generic response handler that reads result, message and error after the base parse has run, with
 * a result inside data taking precedence.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewDefaultSimpleHandler extends BaseJsonData implements JsonParser {
	public int result;
	public String message;
	public String error = null;

	/**
	 * Array responses are ignored, and the fields keep their defaults.
	 */
	@Override
	public void parse(JSONArray arr) {

	}

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		this.result = obj.optInt("result");
		this.message = obj.optString("message");
		if ("null".equals(message))
			message = "";
		this.error = obj.optString("error");
		JSONObject data = obj.optJSONObject("data");
		if (data != null) {
			// If data is an object, its result replaces the top-level one, and a missing key gives
			// 0. For example, top-level result 1 with data {} ends as 0.
			this.result = data.optInt("result");
		    }
		}
	
}
