/*
 * Reads result, message and error from a JSON object response, and takes "data" as a string only
 * on success.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMoheHandler implements JsonParser {
	/**
	 * "0" stays unless a response has result 1 and a "data" key.
	 */
	public String data = "0";
	public int result;
	public String message;
	public String error;

	public void parse(JSONArray ja) {

	}

	public void parse(JSONObject jo) {
		result = jo.optInt("result");
		message = jo.optString("message");
		// The literal text "null" is turned into an empty message.
		if ("null".equals(message)) {
			message = "";
		}
		error = jo.optString("error");
		if (result == 1) {
			if (jo.has("data")) {
				data = jo.optString("data");
			}
		}
	}

}
