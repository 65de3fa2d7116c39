/*
 * Reads a wish-status response: code, message and error as text, and result as the boolean wished.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class IsWishedHandler implements JsonParser {
	public  String code;
	public	String error;
	public String message ;
	public boolean wished;
	public int wishStatus;
	
	@Override
	public void parse(JSONArray object) {
		
	}

	/* (non-Javadoc)
	 * @see com.jm.android.jumeisdk.request.JsonParser#parse(org.json.JSONObject)
	 */
	@Override
	public void parse(JSONObject object) {
		code = object.optString("code");
		wished= object.optBoolean("result");
		message = object.optString("message");
		if("null".equals(message)){
			message = "";
		}
		// wishStatus becomes 1 only when code is "0"; any other code leaves its earlier value,
		// which is 0 on a new instance.
		if("0".equals(code)){
			wishStatus = 1;
		}
		error = object.optString("error");
	}

}
