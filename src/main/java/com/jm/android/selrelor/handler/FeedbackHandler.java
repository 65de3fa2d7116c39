/*
 * Parses a feedback reply into a new BaseResponse, storing result, error and message in its
 * ResultData. The numeric result is also kept in resultCode, which reads -100 until an object is
 * parsed.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.BaseResponse;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackHandler implements JsonParser{
	public int resultCode = -100;
	
	private BaseResponse response;	
	public void parse(JSONArray array) {}
	
	public void parse(JSONObject obj) {
		if(obj != null){
			response = new BaseResponse();
			ResultData resultData = response.getResultData();
			resultData.setResult(""+(resultCode = obj.optInt("result")));
			resultData.setError(obj.optString("error"));
			String message = obj.optString("message");
            // A literal "null" message text is stored as an empty string.
            if("null".equals(message)){
                message = "";
            }
			resultData.setMessage(message);
		}
	}
	
}
