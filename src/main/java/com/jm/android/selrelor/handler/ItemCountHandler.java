/*
 * Reads data.count into itemCount after super.parse; optInt gives 0 when count is missing, and a
 * missing data object leaves the earlier value.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ItemCountHandler extends BaseJsonData {
	public int itemCount;

	@Override
	public void parse(JSONObject object) {
		super.parse(object);
		if(object != null) {
			JSONObject json = object.optJSONObject("data");
			if(null != json) {
				itemCount = json.optInt("count");
			}
		}
		
	};
	
}
