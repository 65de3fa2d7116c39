/*
 * Parses a push-content response: result, message and error are kept, and a Data holding the
 * title, content and an activity label split into start and end is built only when the response is
 * not a plain success message.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushHandler implements JsonParser{
	public int result ;
	public String message;
	public String error = null;
	JSONObject dataObject;

	public Data data;
	
	public class Data{
		public String title;
		public String content;
		public String activityLabelStart;
		public String activityLabelEnd;
		
	}
	
	@Override
	public void parse(JSONArray array) {}

	@Override
	public void parse(JSONObject object) {
		try {
			result = object.optInt("result");
			message = object.optString("message");
			// The literal text "null" is treated as no message.
			if("null".equals(message)){
			    message = "";
			}

			error = object.optString("error");
			
			// A success result with a real message returns early, leaving data null.
			if(result == 1 && !"".equals(message) && !"null".equals(message)){
				return;
			}
			
			dataObject = object.optJSONObject("data");
			if(dataObject == null || "null".equals(dataObject.toString())){
				return;
			}else{
				data = new Data();
				data.title = dataObject.optString("title");
				data.content = dataObject.optString("content");
				if (dataObject.has("activity_label") && !dataObject.optString("activity_label").equals("")) {
					// The label holds start and end joined by a comma, so "a,b" gives "a" and "b".
					// Without a comma, index 1 throws and the catch sets both to "".
					String[] dateArray = dataObject.optString("activity_label").split(",");
					data.activityLabelStart = dateArray[0];
					data.activityLabelEnd = dateArray[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.activityLabelStart = "";
			data.activityLabelEnd = "";
		}
		
	}

}
