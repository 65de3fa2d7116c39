/*
 * Completes the free-text brand search from searchBrands by asking the presenter to rebuild the
 * list on success; failed or erroring requests are ignored, and the old results stay.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SearchTextCallback extends ApiCallback {
	
	final BrandSearchPresenter presenter;

	SearchTextCallback(BrandSearchPresenter presenter) {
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
