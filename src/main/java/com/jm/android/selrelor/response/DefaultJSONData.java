package com.jm.android.selrelor.response;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DefaultJSONData {
	/**
	 * 对JSON数组进行解析处理
	 * 
	 * @param jsonarray
	 *            JSON数组信息
	 */
	public void parse(JSONArray jsonarray);
	
	/**
	 * Object form of parse, used when the response root is a JSON object.
	 */
	public void parse(JSONObject jsonobject);
	
}
