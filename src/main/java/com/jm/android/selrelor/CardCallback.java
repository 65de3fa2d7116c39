package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;

/**
 * The cards of a sale page: the page is rebuilt from them (DataLoader has published the handler).
 */
class CardCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;
	final String pageId;
	final String countryCode;
	final String categoryId;

	CardCallback(SpecialTimeSaleActivity activity, Context context, String pageId, String countryCode, String categoryId) {
		this.activity = activity;
		this.context = context;
		this.pageId = pageId;
		this.countryCode = countryCode;
		this.categoryId = categoryId;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		activity.cancelProgressDialog();
		activity.requesting = false;
		activity.reloadCards();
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
		activity.requesting = false;
		activity.cancelProgressDialog();
		activity.pullDownView.notifyRefreshComplete();
		activity.showEmptyLayout(1);
	}
}
