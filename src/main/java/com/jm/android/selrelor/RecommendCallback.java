/*
 * Handles the result of a recommendation request: on success it reads the most recent recommend
 * data and hands it to the activity to fill the matching section.
 */
package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.RecommendHandler;

/**
 * The "guess you like" deals: shown in the section of the recommend card.
 */
class RecommendCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;

	RecommendCallback(SpecialTimeSaleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// A finishing activity is left alone, so a late response never updates a closing screen.
		if (activity.isFinishing()) {
			return;
		}
		RecommendHandler recommend = RecommendHandler.getInstanceForLastData();
		// Only a non-null id that already has a registered section layout is shown.
		if (recommend.id != null && activity.sectionLayouts.containsKey(recommend.id)) {
			activity.showSection(recommend.id, recommend.guessGoodsList, recommend.card, false);
		}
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
