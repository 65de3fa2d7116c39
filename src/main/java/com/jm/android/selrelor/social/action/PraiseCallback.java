/*
 * Applies a praise request's result to one row of the special-labels list, using the position and
 * the icon and count views captured when the request was made.
 */
package com.jm.android.selrelor.social.action;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class PraiseCallback extends ApiCallback {
	
	final SpecialLabelsPresenter presenter;
	final int position;
	final ImageView praiseIcon;
	final TextView praiseCount;

	PraiseCallback(SpecialLabelsPresenter presenter, int position, ImageView icon, TextView count) {
		this.presenter = presenter;
		this.position = position;
		this.praiseIcon = icon;
		this.praiseCount = count;
	}
	
	@Override
	public void onFailed(ApiResponse response) {
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		// The parsed SocialPraiseHandler's copper value goes to updatePrase along with the
		// constant 1; a null parse leaves the row unchanged, as do failures and errors.
		SocialPraiseHandler rsp = (SocialPraiseHandler) getRsp(response);
		if (rsp != null) {
			presenter.activity.updatePrase(position, rsp.copper, 
					1, praiseIcon, praiseCount);
		}
	}
	
	@Override
	public void onError(RequestError error) {
	}

}
