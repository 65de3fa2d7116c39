package com.jm.android.selrelor.helper;

import android.content.Context;

import com.jm.android.selrelor.api2.BaseCallback;
import com.jm.android.jumeisdk.http.HttpException;
import com.jm.android.jumeisdk.http.RequestResult;

/**
 * Ignores every outcome, for callers that have already updated local state and reported success.
 */
final class DefaultCallback extends BaseCallback {

	DefaultCallback(final Context context) {
		super(context);
	}

	@Override
	public void onExError(final HttpException e) {
	}

	@Override
	public void onExSuccess(final RequestResult result) {
	}

	@Override
	public void onExFailed(final RequestResult result) {
	}

}
