/*
 * Reads code, action and message into private fields itself rather than calling super.parse, and
 * takes send_gift from the data object; a null object or missing data leaves send_gift unchanged.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class HotRenEnvelopHandler extends BaseJsonData {
	private String mMessage ;
	private String mCode ;
	private String mAction ;
	public String send_gift;

	@Override
	public void parse(JSONObject object) {
		
		if(object!=null){
			mCode = object.optString("code");
			mAction = object.optString("action");
			mMessage = object.optString("message");
			JSONObject dataJson = object.optJSONObject("data");
			if(dataJson!=null){
				send_gift = dataJson.optString("send_gift");
			}
		}

	}
}
