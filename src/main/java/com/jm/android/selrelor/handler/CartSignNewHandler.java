/*
 * Copies gateway, data and version from the reply's data object into fields; the local data object
 * shadows the field, so the string goes to this.data.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CartSignNewHandler extends BaseJsonData {
	public String gateway;
	public String data;
	public String version;
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		if(null!=json){
	        JSONObject data = json.optJSONObject("data");
	        if(null!=data){
		        gateway=data.optString("gateway");
		        this.data=data.optString("data");
		        version=data.optString("version");
		    }
		}
	}
}
