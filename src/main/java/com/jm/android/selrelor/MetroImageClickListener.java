package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;

/**
 * A tile of the sale screen's metro grid opens its link.
 */
class MetroImageClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final int position;

	MetroImageClickListener(SpecialTimeSaleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (activity.imageList == null || position >= activity.imageList.size()) {
			return;
		}
		activity.dispatchJumpableImageClickEvent(activity.imageList.get(position),
				EventTracker.buildSource("今日团购", EventTracker.EventSource.CARD));
	}
}
