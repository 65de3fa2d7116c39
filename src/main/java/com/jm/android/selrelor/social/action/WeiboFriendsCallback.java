/*
 * Handles the Weibo friends request for FollowController by switching on the code held by the
 * handler the controller passed in.
 */
package com.jm.android.selrelor.social.action;

import android.widget.Toast;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.util.CommonBase;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class WeiboFriendsCallback extends ApiCallback {
	final FollowController owner;
	final FastJsonCommonHandler handler;

	WeiboFriendsCallback(FollowController owner, FastJsonCommonHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		super.onSuccess(res);
		switch (handler.getCode()) {
		// Code 0 shows friends; -1010 shows the message, then the binding view unless Weibo is
		// already bound or limited, when the no-friends view appears; -1 shows the message and the
		// binding view. Other codes do nothing.
		case 0:
			owner.showWeiboFriends();
			break;
		case -1010:
			Toast.makeText(owner.activity, handler.getMessage(), Toast.LENGTH_SHORT).show();
			if(!CommonBase.isWeiboBind && !CommonBase.isWeiboLimited)
				owner.activity.setWeiboBind();
			else
				owner.activity.setNoWeiboFriends();
				
			break;
		case -1:
			Toast.makeText(owner.activity, handler.getMessage(), Toast.LENGTH_SHORT).show();
			owner.activity.setWeiboBind();
			break;
		}
	}

	@Override
	public void onError(RequestError requestError) {
		super.onError(requestError);
		// Errors and failures both fall back to the binding view.
		owner.activity.setWeiboBind();
	}

	@Override
	public void onFailed(ApiResponse apiRsp) {
		owner.activity.setWeiboBind();
		super.onFailed(apiRsp);
	}
}
