/*
 * Copies result, message, error and data from a bind response into public fields, while the array
 * form of parse does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBindHandler implements JsonParser {
	
	public int result = 0;
	public String message = null;
	public String data = null;
	public String error = null;
	
	public UserBindHandler() {

	}
	
	@Override
	public void parse(JSONArray variables) {
		
	}

	@Override
	public void parse(JSONObject variables) {
		result = variables.optInt("result");
		message = variables.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error = variables.optString("error");
		// data is read only when result isn't 1 or message is empty, e.g. result 0; otherwise it
		// keeps its previous value.
		if (1 != result || "".equals(message) || "null".equals(message)) {
			data = variables.optString("data");
		}
	}
	
}
