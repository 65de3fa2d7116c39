/*
 * Parses a JSON reply about an external account connection into public string fields. parse lets
 * the base class read the object first, then takes code and message from the top level and, only
 * when a "data" object is present, the user fields from it.
 */
package com.selrelor.share.entity;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.SdkLogger;

import org.json.JSONObject;

public class ExtConnectInfoHandler extends BaseJsonData {

	public static final String TAG = "ExtConnectInfoHandler";
	public String result = ""; // 有data时为"1"
	public String message = "";
	public String code = "";
	public String uid = "";
	public String ext_user_id = "";
	public String need_bind = "";
	public String name = "";
	public String avatar = "";
	public String title = "";
	public String desc = "";

	@Override
	public void parse(JSONObject object) {
		super.parse(object);

		// A null object or a reply without "data" leaves the fields as they were, so result stays
		// "" on a fresh instance.
		if (object != null) {
			try {
				code = object.optString("code");
				message = object.optString("message");
				final JSONObject resultObj = object.optJSONObject("data");
				if (resultObj != null) {
					result = "1";
					// uid comes from data.userInfo.uid when that object exists, otherwise from
					// data.uid; optString gives "" for an absent key.
					final JSONObject userInfoObj = resultObj.optJSONObject("userInfo");
					if (userInfoObj != null) {
						uid = userInfoObj.optString("uid");
					} else {
						uid = resultObj.optString("uid");
					}
					ext_user_id = resultObj.optString("ext_user_id");
					need_bind = resultObj.optString("need_bind");
					name = resultObj.optString("name");
					avatar = resultObj.optString("avatar");
					title = resultObj.optString("title");
					desc = resultObj.optString("desc");
				}
			} catch (Exception e) {
				e.printStackTrace();
				SdkLogger.getInstance().log(TAG, "返回的绑定用户的数据出错");
			}
		}
	}

}
