/*
 * Implements JsonParser with both parse methods left empty, so this class does not fill its public
 * error and message fields.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlagShipHandler implements JsonParser {

	public String error;
	public String message;

	@Override
	public void parse(JSONArray array) {
	}

	@Override
	public void parse(JSONObject obj) {
	}

}
