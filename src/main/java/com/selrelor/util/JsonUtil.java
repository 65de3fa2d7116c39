/*
 * Turns a string into a JSONObject and keeps three shared JSON arrays for events, errors and logs.
 * The arrays stay null until initQueues runs, and each call to it swaps in new empty ones. Text
 * that fails to parse is Base64-decoded and parsed a second time.
 */
package com.selrelor.util;

import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonUtil {
	public static long lastTime = 0;
	public static JSONArray eventQueue;
	public static JSONArray errorQueue;
	public static JSONArray logQueue;
	
	public static void initQueues(){
		eventQueue = new JSONArray();
		errorQueue = new JSONArray();
		logQueue = new JSONArray();
	}
	
	public static JSONObject parseJson(String data){
		JSONObject jsonObject = null;
		// Null or empty input yields an empty object instead of an exception.
		if (TextUtils.isEmpty(data)) {
			jsonObject = new JSONObject();
		}else{
			try {
				jsonObject = NBSJSONObjectInstrumentation.init(data);
			} catch (JSONException e) {
				// not plain JSON: decode the payload and try again
				try {
					byte[] buffer = Base64.decode(data.getBytes(), Base64.NO_WRAP);
					jsonObject = NBSJSONObjectInstrumentation.init(new String(buffer));
				} catch (JSONException e1) {
					LogUtil.error("Util", LogUtil.getStackTrace(e1));
					jsonObject = new JSONObject();
				} catch (IllegalArgumentException e1) {
					jsonObject = new JSONObject();
				}
			}
		}
		return jsonObject;
	}
}
