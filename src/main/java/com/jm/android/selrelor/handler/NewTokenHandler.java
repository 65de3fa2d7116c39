/*
 * On a zero code, reads the token pair, its lifetime and a server timestamp from data and stores
 * the tokens through TokenManager. On any other code, it keeps only the server timestamp from
 * errorresult.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.jumeisdk.TokenManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class NewTokenHandler extends BaseJsonData {
	
	/**
	 * Must be set before parse, because it is passed to TokenManager.getInstance when a token is
	 * saved.
	 */
	public Activity activity;

	public String timestamp;

	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		if (data != null) {
			JSONObject obj = data.optJSONObject("data");
			if (getCode() == 0) {
				String access_token = obj.optString("access_token");
				String expires_in = obj.optString("expires_in");
				String refresh_token = obj.optString("refresh_token");
				timestamp = obj.optString("timestamp");
				// expires_in arrives as a string and is converted with PriceUtils.toLong before
				// saving.
				Long expiresIn=  PriceUtils.toLong(expires_in);
				TokenManager.getInstance(activity).saveToken(access_token, expiresIn, refresh_token);
			} else {
				JSONObject errorresult = data.optJSONObject("errorresult");
				if (errorresult != null) {
					timestamp = errorresult.optString("server_timestamp");
				}
			}
		}
	}
}
