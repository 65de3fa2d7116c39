/*
 * Fills public fields from a JSON response: result code, message and error at top level, plus a
 * result and message from an optional nested data object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.DefaultJSONData;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistorySubscribeHandler implements DefaultJSONData {
    /* 返回状态*/
	public int result;

	public String message;
    public String error =null;
	public String prompt_result;
	public String prompt_message;
	JSONObject obj;

	@Override
	public void parse(JSONArray jsonArray) {
	}
	@Override
	public void parse(JSONObject jsonObject) {
		result=jsonObject.optInt("result");
        message = jsonObject.optString("message");
        // A literal "null" message becomes empty; error gets no such check.
        if("null".equals(message))
        {
            message="";
        }
        error = jsonObject.optString("error");
		obj = jsonObject.optJSONObject("data");
		try{
			// Without a data object, the prompt fields keep their earlier values.
			if(obj != null)
			{
				prompt_result = obj.optString("result");
				prompt_message = obj.optString("message");
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
