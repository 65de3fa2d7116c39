package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;

/**
 * The sale screen's nav bar: its tabs are shown, with the tab at index selected.
 */
class NavCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;
	final int index;

	NavCallback(SpecialTimeSaleActivity activity, Context context, int index) {
		this.activity = activity;
		this.context = context;
		this.index = index;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		activity.cancelProgressDialog();
		activity.handleNavCards(SpecialSellingNavHandler.getInstance().getResponseCardData(), index);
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
		activity.showEmptyLayout(1);
	}
}
