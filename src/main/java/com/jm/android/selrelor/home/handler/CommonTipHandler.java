/*
 * Parses a response using only inherited BaseJsonData parsing, adding no fields of its own.
 */
package com.jm.android.selrelor.home.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class CommonTipHandler extends BaseJsonData {
	@Override
	public void parse(JSONObject jData) {
		super.parse(jData);
	}
}
