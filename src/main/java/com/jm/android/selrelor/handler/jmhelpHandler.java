/*
 * Reads a JSON response object into public fields: result, message and error on each call, and
 * title and content from the nested data object only when the result is not 1 or the message is
 * empty. The array overload does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.DefaultJSONData;

import org.json.JSONArray;
import org.json.JSONObject;

public class jmhelpHandler implements DefaultJSONData {
	public int result;
	public String message;
	public String data = null;
	public String title;
	public String content;
	public String error = null;

	JSONObject obj;
	JSONArray objs;
    @Override
    public void parse(JSONArray jsonarray) {
    }

    @Override
    public void parse(JSONObject jsonobject) {
    	result = jsonobject.optInt("result");
        message =jsonobject.optString("message");
        // The literal text "null" counts as no message.
        if("null".equals(message)) message = "";
        error = jsonobject.optString("error");
        if(result != 1 || "".equals(message) || "null".equals(message)){
        	obj = jsonobject.optJSONObject("data");
            if(obj!=null){
                title = obj.optString("title");
                content = obj.optString("content");
            }
        }
    }
}
