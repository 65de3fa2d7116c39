/*
 * Reads a result code, message and error from a JSON object response; array responses are ignored.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResetPhonePasswordHandler implements JsonParser {
	public int result;
	public String message;
	public String error;
	
	public void parse(JSONObject jo) {
		try {
			result = jo.optInt("result");
			message = jo.optString("message");
			error = jo.optString("error");
			// The literal text "null" is turned into an empty message.
			if("null".equals(message)) message = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void parse(JSONArray ja) {

	}
}
