/*
 * Completes a personal-info status request started by SocialConfigManager.loadPersonalInfo. Every
 * outcome stores a status, clears the manager's requesting flag and, when openPage was set, calls
 * openSocialPage again with the saved page arguments. The status is stored before that call
 * because a non-null status keeps openSocialPage from starting another load.
 */
package com.jm.android.selrelor.social.config;

import android.content.Context;

import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.listener.ApiCallback;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.jm.android.jumeisdk.net.NetworkException;

import java.util.HashMap;

class PersonalInfoCallback extends ApiCallback {

	final SocialConfigManager manager;
	final boolean openPage;
	final Context context;
	final int page_type;
	final HashMap page_param;

	PersonalInfoCallback(SocialConfigManager configmanager, Context callbackContext, boolean flag, Context pageContext, int i,
			HashMap hashmap) {
		super(callbackContext);
		manager = configmanager;
		openPage = flag;
		context = pageContext;
		page_type = i;
		page_param = hashmap;
	}

	@Override
	public void onExFailed(ApiResponse apiresponse) {
		manager.setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
		manager.requesting = false;
		if (openPage)
			manager.openSocialPage(context, page_type, page_param);
	}

	@Override
	public void onExSuccess(ApiResponse apiResponse) {
		if (null != apiResponse) {
			// On success the request's own handler carries the parsed status and becomes the
			// manager's status. A null response falls back to a new default status.
			RefreshFixPersonalInfoStatusHandler handler = (RefreshFixPersonalInfoStatusHandler) apiResponse.getRequest()
					.getHandler();
			manager.setPersonalInfoStatus(handler);
		} else {
			manager.setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
		}
		manager.requesting = false;
		if (openPage)
			manager.openSocialPage(context, page_type, page_param);
	}

	@Override
	public void onExError(NetworkException networkexception) {
		manager.setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
		manager.requesting = false;
		if (openPage)
			manager.openSocialPage(context, page_type, page_param);
	}
}
