/*
 * Reads add_fav and send_gift from the response's data object after super.parse has handled the
 * object; both stay null on a new instance when data is missing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class HotAddLikeHandler extends BaseJsonData {

	public String add_fav;
	public String send_gift;

	@Override
	public void parse(JSONObject object) {

		super.parse(object);

		if (object != null) {

			JSONObject jsonData = object.optJSONObject("data");

			if (jsonData != null) {

				add_fav = jsonData.optString("add_fav");
				send_gift = jsonData.optString("send_gift");
			}
		}

	}
}
