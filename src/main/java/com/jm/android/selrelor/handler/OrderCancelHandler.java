/*
 * Passes the whole response to BaseJsonData's parse and reads nothing further.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class OrderCancelHandler extends BaseJsonData
{
	@Override
	public void parse(JSONObject jo_all)
	{
		super.parse(jo_all);
		
	}
}
