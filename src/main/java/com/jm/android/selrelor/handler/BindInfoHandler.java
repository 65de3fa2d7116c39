/*
 * Turns a JSON response into public fields: the result code, the message (a literal "null" becomes
 * empty) and the error text. Unless the response reports result 1 with a non-empty message, it
 * also builds a BindInfo from the "data" object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.DefaultJSONData;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindInfoHandler implements DefaultJSONData{
	public String data=null;
	
	public int result;
	public String message;
	public String error=null;

	JSONObject obj;
	JSONArray objs;
	
	public BindInfo bindInfo=null;
	
	@Override
	public void parse(JSONObject rootObject) {

		result = rootObject.optInt("result");

		message = rootObject.optString("message");
		if("null".equals(message))
			message = "";
		
		error = rootObject.optString("error");

		// Example: result 1 with message "bound" leaves bindInfo unset. Result 0, or result 1 with
		// an empty message, reads the data object instead.
		if(result==1 &&!"".equals(message)&&!"null".equals(message))
		{			

		}else{
			obj = rootObject.optJSONObject("data");
			// If "data" is absent or not an object, bindInfo is not created.
			if(obj!=null){
			
			
				bindInfo=new BindInfo();				
				bindInfo.uid = obj.optString("uid");
				bindInfo.phone_number = obj.optString("phone_number");
				bindInfo.bind_time = obj.optString("bind_time");
				
				bindInfo.send_hour = obj.optString("send_hour");
			}
				
		}
		
	}

	@Override
	public void parse(JSONArray rootObject) {

	}

	public static class BindInfo {

		public String uid;
		public String phone_number;
		public String bind_time;
		public String send_hour;	
		
	}

}
