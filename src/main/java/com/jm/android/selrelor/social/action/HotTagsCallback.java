/*
 * Handles the hot tag request for PersonalTagPresenter: on success it stores the returned labels
 * in the presenter and, if there are any, passes code 100, the hot-tags message that handleMessage
 * turns into a tag layout refresh.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialHotTagRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class HotTagsCallback extends ApiCallback {
	final PersonalTagPresenter owner;

	HotTagsCallback(PersonalTagPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		super.onSuccess(res);
		SocialHotTagRsp data = (SocialHotTagRsp) getRsp(res);
		if (data != null) {
			owner.hotTags = data.labels;
			// A null or empty label list passes no code, so the layout is left as it was.
			if (owner.hotTags != null && !owner.hotTags.isEmpty()) {
				owner.hasPendingMessage(100);
			}
		} 
	}

	@Override
	public void onError(RequestError requestError) {
		super.onError(requestError);
	}

	@Override
	public void onFailed(ApiResponse apiRsp) {
		super.onFailed(apiRsp);
	}
}
