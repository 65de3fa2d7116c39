/*
 * Reports a network request's outcome back to a BrandDiscountAdapter2. On success it calls the
 * adapter's listener with null; the failure and error callbacks do nothing.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;

import com.jm.android.selrelor.api2.BaseCallback;
import com.jm.android.jumeisdk.http.HttpException;
import com.jm.android.jumeisdk.http.RequestResult;

class DealsSuccessCallback extends BaseCallback {
	final BrandDiscountAdapter2 controller;

	DealsSuccessCallback(BrandDiscountAdapter2 brandDiscountAdapter2, Context context) {
		super(context);
		this.controller = brandDiscountAdapter2;
	}

	@Override
	public void onExFailed(RequestResult aQuery) {
	}

	@Override
	public void onExError(HttpException error) {
	}

	@Override
	public void onExSuccess(RequestResult aQuery) {
		// The listener is read when the response arrives, so one cleared after the request was
		// sent gets no call.
		if (this.controller.listener != null) {
			this.controller.listener.onResult(null);
		}
	}
}
