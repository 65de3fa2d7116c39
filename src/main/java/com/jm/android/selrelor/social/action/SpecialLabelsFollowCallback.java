/*
 * Reports a follow-status request for one row of the special-labels list back to the activity,
 * reusing the row position and the icon and text views captured at request time.
 */
package com.jm.android.selrelor.social.action;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SpecialLabelsFollowCallback extends ApiCallback {
	
	final SpecialLabelsPresenter presenter;
	final int position;
	final ImageView followIcon;
	final TextView followText;

	SpecialLabelsFollowCallback(SpecialLabelsPresenter presenter, int position, ImageView icon, TextView text) {
		this.presenter = presenter;
		this.position = position;
		followIcon = icon;
		followText = text;
	};
	
	@Override
	public void onFailed(ApiResponse response) {
		// Failure and error only defer to ApiCallback, so the row stays as it was.
		super.onFailed(response);
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		// updatePrase gets 0 for both numeric arguments; the response body is not read.
		presenter.activity.updatePrase(position, 0, 0, 
				followIcon, followText);
	}
	
	@Override
	public void onError(RequestError error) {
		super.onError(error);
	};

}
