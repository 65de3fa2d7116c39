/*
 * Generic JSON response handler that keeps the model class given at construction. Its parse runs
 * the BaseJsonData parsing and then logs the whole JSON under the tag "test". getRspData returns
 * the rspData field.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class BaseRspHandler<T> extends BaseJsonData{
	private T rspData = null;
    private Class<T> mCls;
	
	public BaseRspHandler(Class<T> cls)
	{
		mCls = cls;//传入要解析的json对应的Model
	}
	
	@Override
	public void parse(JSONObject json) {
		// The base BaseJsonData parse runs before this class reads the JSON.
		super.parse(json);
		Log.d("test", json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
		json.optString("data");
	}

	public T getRspData() {
		return rspData;
	}
	
}
