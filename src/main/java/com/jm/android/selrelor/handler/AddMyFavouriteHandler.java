/*
 * Relies on BaseJsonData's parse alone and adds no fields of its own.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

import org.json.JSONObject;

public class AddMyFavouriteHandler extends BaseJsonData {
	/**
	 * Static, so one map is shared by every instance.
	 */
	public static HashMap<String, Boolean> map = new HashMap<>();

	@Override
	public void parse(JSONObject object) {
		super.parse(object);
	}
}
