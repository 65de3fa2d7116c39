/*
 * Maps each outcome of the user-info request to msgUserInfoOk, Failed or Error on
 * SocialConfigManager's handler, which reads the parsed data from userInfoRequest. Nothing is
 * posted once the manager's activity is null or finishing.
 */
package com.jm.android.selrelor.social.config;

import android.content.Context;

import com.jm.android.selrelor.listener.ApiCallback;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.jm.android.jumeisdk.net.NetworkException;

class UserInfoCallback extends ApiCallback {

	final SocialConfigManager manager;

	UserInfoCallback(SocialConfigManager configmanager, Context context) {
		super(context);
		manager = configmanager;
	}

	@Override
	public void onExFailed(ApiResponse apiresponse) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgUserInfoFailed);
	}

	@Override
	public void onExSuccess(ApiResponse apiresponse) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgUserInfoOk);
	}

	@Override
	public void onExError(NetworkException networkexception) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgUserInfoError);
	}

}
