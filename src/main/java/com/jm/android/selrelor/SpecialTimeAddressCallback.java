package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;

/**
 * The address data version check: the unknown-address texts are kept and a newer address database is downloaded.
 */
class SpecialTimeAddressCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;

	SpecialTimeAddressCallback(SpecialTimeSaleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		activity.saveAddressInfo();
	}

	@Override
	public void onFail() {
		failed();
	}

	@Override
	public void onError() {
		failed();
	}

	private void failed() {
	}
}
