/*
 * Completes the in-category brand search from searchBrandsInCategory: a success refreshes the
 * activity's list from the presenter's latest parser, and failures or errors leave it untouched.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SearchIdCallback extends ApiCallback {
	
	final BrandSearchPresenter presenter;

	SearchIdCallback(BrandSearchPresenter presenter) {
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
