/*
 * Completes the shop list request started by BrandSearchPresenter.loadBrandList: on success the
 * presenter rebuilds the list from its parser, while failures and errors change nothing on screen.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BrandListCallback extends ApiCallback {
	
	final BrandSearchPresenter presenter;

	BrandListCallback(BrandSearchPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onFailed(ApiResponse response) {
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		presenter.refreshBrandList();
	}
	
	@Override
	public void onError(RequestError error) {
	}

}
