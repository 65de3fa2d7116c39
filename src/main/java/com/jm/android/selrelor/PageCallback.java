package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;

/**
 * A page of the page-list card: merged into the deal list.
 */
class PageCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;
	final String sortKey;

	PageCallback(SpecialTimeSaleActivity activity, Context context, String sortKey) {
		this.activity = activity;
		this.context = context;
		this.sortKey = sortKey;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		activity.cancelProgressDialog();
		activity.refreshDealList(false);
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
		activity.cancelProgressDialog();
		activity.pullDownView.notifyRefreshComplete();
	}
}
