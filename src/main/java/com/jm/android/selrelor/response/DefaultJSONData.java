package com.jm.android.selrelor.response;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The legacy handlers' parse contract; the same as the request layer's {@link JsonParser}.
 */
public interface DefaultJSONData extends JsonParser {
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
