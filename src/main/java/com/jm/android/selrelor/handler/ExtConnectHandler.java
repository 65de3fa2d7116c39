/*
 * Parses a reply carrying third-party connection data. message is read whenever the object is
 * non-null, and when a "result" object exists, its type, client_id, redirect_url and url are
 * copied and resultFlag is set to "1".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 第三方连接数据（client_id 等）
 * 
 *
 */
public class ExtConnectHandler implements JsonParser {
	
	public String resultFlag = "";
	public String message = "";
	public String type = "";
	public String clientId = "";
	public String redirectUrl = "";
	public String url = "";
	
	@Override
	public void parse(JSONArray jsonArray) {
	}

	@Override
	public void parse(JSONObject jsonObj) {
		if (jsonObj != null) {

			try {
				this.message = jsonObj.optString("message"); // 错误提示
				JSONObject resultObj = jsonObj.optJSONObject("result");
				// resultFlag stays "" when there is no result object, so it marks whether the
				// connection fields were filled. A parse error is printed and logged rather than
				// thrown.
				if (resultObj != null) {
					this.resultFlag = "1";
					this.type = resultObj.optString("type");
					this.clientId = resultObj.optString("client_id");
					this.redirectUrl = resultObj.optString("redirect_url");
					this.url = resultObj.optString("url");
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogManager.getInstance().logInfo("ExtConnectHandler", "获取第三方client_id数据解析出错");
			}
		}
	}


}
