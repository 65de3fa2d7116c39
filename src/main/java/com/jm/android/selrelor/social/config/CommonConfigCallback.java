/*
 * Relays the outcome of the common-config request to SocialConfigManager's handler as one of three
 * messages. The handler, not this class, stores the config and updates readiness.
 */
package com.jm.android.selrelor.social.config;

import android.content.Context;

import com.jm.android.selrelor.listener.ApiCallback;
import com.jm.android.selrelor.social.response.SocialConfigParser;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.jm.android.jumeisdk.net.NetworkException;

import java.util.List;

class CommonConfigCallback extends ApiCallback {

	final SocialConfigManager manager;
	final List commonConfigList;

	CommonConfigCallback(SocialConfigManager configmanager, Context context,
			List list) {
		super(context);
		commonConfigList = list;
		manager = configmanager;
	}

	@Override
	public void onExFailed(ApiResponse apiresponse) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgCommonConfigFailed);
	}

	@Override
	public void onExSuccess(ApiResponse apiresponse) {
		// Only the first element of the shared list is read. An empty list leaves the parser
		// created before the request in commonConfigRequest. The Ok message is posted without an
		// isHandlerAlive check.
		if (commonConfigList.size() > 0) {
			manager.commonConfigRequest = (SocialConfigParser) commonConfigList
					.get(0);
		}
		manager.handler.sendEmptyMessage(manager.msgCommonConfigOk);
	}

	@Override
	public void onExError(NetworkException networkexception) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgCommonConfigError);
	}

}
