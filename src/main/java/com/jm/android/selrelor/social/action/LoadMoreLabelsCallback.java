/*
 * Completes a load-more page request for OwnerLabelsPresenter: success appends the page before
 * finishing, while errors and failures only finish loading, which clears the loading flag so
 * another request can start.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class LoadMoreLabelsCallback extends ApiCallback {
	final OwnerLabelsPresenter owner;

	LoadMoreLabelsCallback(OwnerLabelsPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		owner.applyLoadMoreData();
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
