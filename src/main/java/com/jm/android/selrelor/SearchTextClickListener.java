package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;

/**
 * The search bar card: opens the search screen, counted under the card's content.
 */
class SearchTextClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final String eventName;

	SearchTextClickListener(SpecialTimeSaleActivity activity, String eventName) {
		this.activity = activity;
		this.eventName = eventName;
	}

	@Override
	public void onClick(View v) {
		EventTracker.onEvent(activity, "今日团购", "搜索栏点击", eventName);
		activity.openSearch(true);
	}
}
