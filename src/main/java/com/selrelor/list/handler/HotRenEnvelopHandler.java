/*
 * Reads code, action and message from the top level of the response and send_gift from its data
 * object; send_gift stays null when data is missing and is "" when its key is absent.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class HotRenEnvelopHandler extends BaseJsonData {

	private String mCode;
	private String mAction;
	private String mMessage;
	public String send_gift;

	@Override
	public void parse(JSONObject jsonObject) {
		if (null != jsonObject){
			mCode = jsonObject.optString("code");
			mAction = jsonObject.optString("action");
			mMessage = jsonObject.optString("message");
			JSONObject result = jsonObject.optJSONObject("data");
			if (result != null) {
				send_gift = result.optString("send_gift");
			}
		}
	}

}
