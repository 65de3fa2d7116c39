/*
 * Reads result, message and error from a response. It then turns each element of the "data" array
 * into an Effect holding function_id and function_name, collecting them in effectList.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.DefaultJSONData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CurrencyType;

public class ClassFunctionsHandler implements DefaultJSONData {
	public String result;
	public String message;
	public String error;

	private JSONObject obj;

	public List effectList;
	public Effect effect;

	@Override
	public void parse(JSONObject rootObject) {
		result = rootObject.optString("result");	

		message = rootObject.optString("message");
		if ("null".equals(message))
			message = "";

		error = rootObject.optString("error");
		obj = rootObject.optJSONObject("data");
		// effectList is replaced on every parse, so it stays empty when "data" is missing or not
		// an array.
		effectList = new ArrayList();
		JSONArray arr = rootObject.optJSONArray("data");

		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject objs = arr.optJSONObject(i);

			// After the loop, effect refers to the last element parsed.
			effect = new Effect();
			effect.typeId = objs.optString("function_id");
			effect.typeName = objs.optString("function_name");

			effectList.add(effect);

		}

	}



	@Override
	public void parse(JSONArray rootObject) {

	}

	public static class Effect extends CurrencyType {
	}

}
