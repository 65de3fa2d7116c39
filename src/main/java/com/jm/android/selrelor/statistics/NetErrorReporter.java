/*
 * Reports network failures as one statistics event that carries the current network type, a code
 * and the request path. The context, tag and path are held in fields so a caller can set them
 * before a failure arrives.
 */
package com.jm.android.selrelor.statistics;

import android.content.Context;

import com.jm.android.jumeisdk.DisplayUtils;
import com.jm.android.jumeisdk.NetErrorListener;

public class NetErrorReporter implements NetErrorListener {
	private Context context;
	private int tag = 1;
	private String path = "";
	private boolean errorReported = false;
	public NetErrorReporter(){}
	
	public NetErrorReporter(Context context,int respTag,String path){
		this.context = context;
		this.tag = respTag;
		this.path = path;
	}
	@Override
	public void onNetError() {
		errorReported = true;
		// For a connection failure the stored tag fills the code slot, so the default tag 1 is
		// sent as the string "1".
		Statistics.trackEventWithParams(context, "网络异常",DisplayUtils.getNetworkType(context),""+tag,path);
	}
	@Override
	public void onResponseError(Context context,String path, int reponseCode) {
		errorReported = true;
		// Uses the context and path passed in, not the fields, and sends the response code where
		// the tag would go.
		Statistics.trackEventWithParams(context, "网络异常",DisplayUtils.getNetworkType(context),""+reponseCode,path);
	}
	
	@Override
	public void setContext(Context context) {
		this.context = context;
	}
	@Override
	public void setPath(String path) {
		this.path = path;
	}
	@Override
	public void setTag(int respTag) {
		this.tag = respTag;
	}
}
