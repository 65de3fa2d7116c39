/*
 * Completes a refresh request for OwnerLabelsPresenter: success replaces the label list before
 * finishing, while errors and failures only finish loading, clearing the loading flag and the
 * pull-down state.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RefreshLabelsCallback extends ApiCallback {
	final OwnerLabelsPresenter owner;

	RefreshLabelsCallback(OwnerLabelsPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		owner.applyRefreshData();
		owner.finishLoading();
	}

	@Override
	public void onError(RequestError requestError) {
		owner.finishLoading();
	}

	@Override
	public void onFailed(ApiResponse apiRsp) {
		owner.finishLoading();
	}
}
