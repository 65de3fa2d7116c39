/*
 * Reads result, message (with a JSON null turned into "") and error, then status from the "data"
 * object when one is present; otherwise status stays null. Any exception is printed and keeps the
 * fields already set.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 重置密码 ，接口只返回status字段
 */
public class ResetPasswordHandler implements JsonParser {
	
	public int result;

	public String message;

	public String note = null;

	public String status;

	public String error = null;

	@Override
	public void parse(JSONObject jsonObj) {
		try {
			result = jsonObj.optInt("result");
			message = jsonObj.optString("message");
			if ("null".equals(message)) {
				message = "";
			}
			error = jsonObj.optString("error");

			JSONObject dataJson = jsonObj.optJSONObject("data");
			if (dataJson != null) {
				status = dataJson.optString("status");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    @Override
    public void parse(JSONArray jsonArray) {

    }
}
