/*
 * Parses a registration response through JsonParser. When result is 1, "message" may be an object
 * carrying "status". A non-empty inner message then turns result into 0, and the status
 * "show_verify_code" sets showVerifyCode. data is read unless result is still 1 with a message.
 * parse(JSONArray) does nothing.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RegisterHandler implements JsonParser{

	public int result;
	
	public String message;

	public String tip = null;

	public String error = null;

	public boolean showVerifyCode;

	JSONObject data;

	@Override
	public void parse(JSONObject jsonObj) {
		try {
			result = jsonObj.optInt("result");
			if (result == 1) {
				JSONObject objectData2 = jsonObj.optJSONObject("message");
				// The "status" test is a substring match on the whole serialized message object,
				// not a lookup of the key.
				if (objectData2 != null&&(!(objectData2 instanceof JSONObject)?objectData2.toString():NBSJSONObjectInstrumentation.toString( objectData2)).contains("status")) {
					message = objectData2.optString("message");
					if (!TextUtils.isEmpty(message)) {
						// Example: message {"status":"show_verify_code","message":"need code"}
						// gives result 0 and showVerifyCode true, and data is then read below.
						result = 0;
					}
					if ("null".equals(message)) {
						message = "";
					}
					showVerifyCode = "show_verify_code".equals(objectData2.optString("status"));
				} else {
					message = jsonObj.optString("message") == null ? "" : jsonObj.optString("message");
				}
				error = jsonObj.optString("error");
				// data is only read on failure or when there is no message
				if (result == 1 && (!"".equals(message) && !"null".equals(message))) {
					return;
				}
				// getJSONObject throws JSONException when "data" is absent or not an object; the
				// catch below prints it and leaves data null.
				data = jsonObj.getJSONObject("data");
			}else{
				message = jsonObj.optString("message");
				this.showVerifyCode=false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray jsonArray) {
	}
}
