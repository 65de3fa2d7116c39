/*
 * Runs the base parse, then maps the reply's numeric code to result: result becomes 1 only when
 * code is 0, and otherwise keeps its previous value. A message of "null" is cleared.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddWishDealHandler extends BaseJsonData {

	public int code;

	public String message;
	public String data;
	public String error;
	public int result;
	@Override
	public void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
		if (jsonObj != null) {
			code = jsonObj.optInt("code");
			if (code == 0) {
				result = 1;
			}
			message = jsonObj.optString("message");
			if("null".equals(message)){
				message = "";
			}			
		}
	}

}
