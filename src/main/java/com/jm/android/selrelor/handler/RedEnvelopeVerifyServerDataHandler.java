/*
 * Parses a verification response into result, message and error. When "data" is an object, its
 * "type" and "msg" strings go into a new Data; otherwise data stays null.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class RedEnvelopeVerifyServerDataHandler extends BaseJsonData{
	public int result;
	public String message;
	public String error;
	public Data data;
	
	@Override
	public void parse(JSONObject jsonObj) {
		if (jsonObj != null) {
			result = jsonObj.optInt("result");
		    message = jsonObj.optString("message");
			error = jsonObj.optString("error");
			JSONObject objData = jsonObj.optJSONObject("data");
			if (objData != null) {
				data = new Data();
				data.type = objData.optString("type");
				data.msg = objData.optString("msg");
			}
		}
		
	}
	
    /**
     * Data is a non-static inner class, so creating one needs an enclosing handler instance, and
     * both of its fields hold "" until parse fills them.
     */
    public class Data {
    	public String type = "";
    	public String msg = "";
    }
}
