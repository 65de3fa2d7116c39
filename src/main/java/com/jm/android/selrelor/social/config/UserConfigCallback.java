/*
 * Maps each outcome of the user-config request to msgUserConfigOk, Failed or Error on
 * SocialConfigManager's handler, which reads the parsed data from userConfigRequest. Nothing is
 * posted once the manager's activity is null or finishing.
 */
package com.jm.android.selrelor.social.config;

import android.content.Context;

import com.jm.android.selrelor.listener.ApiCallback;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.jm.android.jumeisdk.net.NetworkException;

class UserConfigCallback extends ApiCallback {

	final SocialConfigManager manager;

	UserConfigCallback(SocialConfigManager configmanager, Context context) {
		super(context);
		manager = configmanager;
	}

	@Override
	public void onExFailed(ApiResponse apiresponse) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgUserConfigFailed);
	}

	@Override
	public void onExSuccess(ApiResponse apiresponse) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgUserConfigOk);
	}

	@Override
	public void onExError(NetworkException networkexception) {
		if (manager.isHandlerAlive(manager.handler))
			manager.handler.sendEmptyMessage(manager.msgUserConfigError);
	}
}
