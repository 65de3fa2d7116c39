/*
 * Implements both JsonParser entry points with empty bodies, so parsing with it reads nothing and
 * sets no fields.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProducDetailCollectorHandler implements JsonParser {

	@Override
	public void parse(JSONObject obj) {
		
	}

	@Override
	public void parse(JSONArray array) {
	}
}
