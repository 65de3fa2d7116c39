/*
 * Completes a praise request started by SocialPostPraiseHelper.praise: every outcome re-enables
 * the button that praise disabled, and a parsed success marks the post as praised with the copper
 * amount it returned, refreshing the count and icon views.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class PraisePostCallback extends ApiCallback {
	final SocialPostPraiseHelper helper;
	final View button;
	final SocialPostsRsp.SocialPost post;
	final TextView countView;
	final TextView praiseIcon;
	
	PraisePostCallback(SocialPostPraiseHelper helper, View button, SocialPostsRsp.SocialPost post, TextView countView, TextView praiseIcon){
		this.helper = helper;
		this.button = button;
		this.post = post;
		this.countView = countView;
		this.praiseIcon = praiseIcon;
	}

	@Override
	public void onSuccess(ApiResponse arg0) {
		super.onSuccess(arg0);
		button.setEnabled(true);
		SocialPraiseHandler data = (SocialPraiseHandler) getRsp(arg0);
		// A success with no parsed body leaves the post and views unchanged; only the button is
		// re-enabled.
		if (null != data) {
			helper.updatePraiseState(post, data.copper, "1", countView,
					praiseIcon);
		}
	}

	@Override
	public void onError(RequestError arg0) {
		super.onError(arg0);
		button.setEnabled(true);
	}

	@Override
	public void onFailed(ApiResponse arg0) {
		super.onFailed(arg0);
		button.setEnabled(true);
	}
}
