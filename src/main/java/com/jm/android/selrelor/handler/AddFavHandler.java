/*
 * Parses a favourite-action reply: BaseJsonData's parse runs first, then code and message (the
 * text "null" becomes empty) from the top level, and fav_count and status from the data object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 处理收藏
 */
public class AddFavHandler extends BaseJsonData {
	/**
	 * 错误码
	 */
	public int code;
	/**
	 * 信息
	 */
	public String message;
	public String data;
	/**
	 * 字符串，收藏数目
	 */
	public String fav_count;
	/**
	 * 字符串，收藏状态
	 */
	public String status;
	public String error;


	@Override
	public void parse(JSONObject object) {
		super.parse(object);
		if (object != null) {

			// optInt gives 0 when code is missing.
			code = object.optInt("code");
			message = object.optString("message");
			if ("null".equals(message)) {
				message = "";
			}

			JSONObject dataObj = object.optJSONObject("data");
			// Without a data object, fav_count and status keep their previous values, which start
			// as null.
			if (dataObj != null) {
				fav_count = dataObj.optString("fav_count");
				status = dataObj.optString("status");
			}

		}

	}

}
