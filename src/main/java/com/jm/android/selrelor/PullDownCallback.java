package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.PullDownBgHandler;

import java.util.ArrayList;

/**
 * The common init data of the sale screen: the front covers it brought are cached for the next
 * start.
 */
class PullDownCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;
	final PullDownBgHandler handler;

	PullDownCallback(SpecialTimeSaleActivity activity, Context context, PullDownBgHandler handler) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		activity.saveFrontCovers(new ArrayList<PullDownBgHandler.FrontCoverHolder>(PullDownBgHandler.coverHoldersList));
	}

	@Override
	public void onFail() {
	}

	@Override
	public void onError() {
	}
}
