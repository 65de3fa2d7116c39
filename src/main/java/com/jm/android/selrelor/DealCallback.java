package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;

/**
 * The deals of the call-deal cards: page position of the list, in the order sort.
 */
class DealCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;
	final String position;
	final String sort;

	DealCallback(SpecialTimeSaleActivity activity, Context context, String position, String sort) {
		this.activity = activity;
		this.context = context;
		this.position = position;
		this.sort = sort;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		activity.cancelProgressDialog();
		activity.onDealsLoaded(SpecialSellingDealHandler.getInstanceForLastData().getResponseData(position,
				activity.pageSize, sort, false), position);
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
