/*
 * Objects that fill themselves from a JSON array or object.
 */
package com.jm.android.jumeisdk.request;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonParser {
	abstract void parse(JSONArray jsonArray);
	abstract void parse(JSONObject jsonObject);
}
