/*
 * Declares no fields of its own and leaves all parsing to BaseJsonData.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AttentionHandler extends BaseJsonData{

	@Override
	public void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
	}
}
