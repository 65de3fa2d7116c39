package com.jm.android.jumeisdk.http;

import android.util.Log;

import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import org.json.JSONObject;

/**
 * SelrelorModelData基类: the parsed response (code, message, action) that every request path
 * hands its listener. {@link com.jm.android.jumeisdk.newrequest.BaseJsonData} is the same class
 * under its other name.
 */
public class ApiResponse2 {

	/**
	 * A marker type with no methods. Any implementation can be attached with setRequestInfo.
	 */
	public interface RequestInfo {

	}

	protected int code = 0;
	private String message = "";
	private RequextMessageActions action = RequextMessageActions.NONE;
	private boolean isMessageShowed = false;
    /**
     * Starts as "", which RequestTask treats as "no MD5" and then fills in.
     */
    private String md5value = "";
	private RequestInfo mRequestInfo;

	public RequestInfo getRequestInfo(){
		return mRequestInfo;
	}

	public void setRequestInfo(RequestInfo info){
		mRequestInfo = info;
	}
	
	/**
	 * A null object leaves the fields unchanged. Missing keys become 0 and "" through optInt and
	 * optString. RequestTask treats code 0 as success and any other code as failure.
	 */
	public void parse(JSONObject jsonobj) {

		if (jsonobj != null) {
			code = jsonobj.optInt("code");
			message = jsonobj.optString("message");
			action = RequextMessageActions.fromString(jsonobj.optString("action"));
		}
	}
	public int getCode() {
		return code;
	}

	public final String getMessage() {
		return message;
	}
	
	protected final void setMessage(String msg){
		message = msg;
	}

	protected final void setAction(RequextMessageActions action){
		this.action = action;
	}

	public final RequextMessageActions getAction()
	{
		return action;
	}
	
	public void setMessageShowed(boolean isShowed){
		isMessageShowed = isShowed;
	}
	
	public boolean isMessageShowed(){
		return isMessageShowed;
	}

    public String getMd5value() {
        return md5value;
    }

    public void setMd5value(String md5value) {
        this.md5value = md5value;
    }

	private boolean usedCache = false;

	@Deprecated
	public void setUsedCache(boolean usedCache){
		android.util.Log.i("cxtestcache","set cache:" + usedCache);
		this.usedCache = usedCache;
	}

	@Deprecated
	public boolean getUsedCache(){
		return usedCache;
	}
}
