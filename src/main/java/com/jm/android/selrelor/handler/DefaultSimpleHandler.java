/*
 * Reads a generic result, message, error and data reply into public fields, keeping data as the
 * string form of whatever value sits under "data".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultSimpleHandler implements JsonParser{
	
	public int result;
	
	public String message;
	
	public String data = null;
	
	public String error = null;
	
	public DefaultSimpleHandler() {
		
	}

	@Override
	public void parse(JSONArray array) {
	}

	@Override
	public void parse(JSONObject obj) {
		result = obj.optInt("result");
		message = obj.optString("message");
		// Only message has the literal "null" turned into ""; error is stored as optString returns
		// it.
		if ("null".equals(message)) {
			message = "";
		}
		error = obj.optString("error");
		data = obj.optString("data");
	}
	
}
