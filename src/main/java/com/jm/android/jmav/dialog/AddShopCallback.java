/*
 * Receives the result of the addShop request sent from AddCartListener2.onAddSucc; each outcome is
 * passed unchanged to the ApiCallback base handling.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class AddShopCallback extends ApiCallback {

	/**
	 * The listener that created this callback.
	 */
	final AddCartListener2 cartListener;

	AddShopCallback(AddCartListener2 cartListener) {
		this.cartListener = cartListener;
	}

	@Override
	public void onError(RequestError reqErr) {
		super.onError(reqErr);
	}

	@Override
	public void onFailed(ApiResponse res) {
		super.onFailed(res);
	}

	@Override
	public void onSuccess(ApiResponse res) {
		super.onSuccess(res);
	}
}
