package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.HorizontialListView;

/**
 * Scrolls the nav bar on by distance, to a tab past the last one laid out.
 */
class ScrollPastEndRunnable implements Runnable {
	final SpecialTimeSaleActivity activity;
	final HorizontialListView view;
	final int distance;

	ScrollPastEndRunnable(SpecialTimeSaleActivity activity, HorizontialListView view, int distance) {
		this.activity = activity;
		this.view = view;
		this.distance = distance;
	}

	@Override
	public void run() {
		view.scrollTo(view.getNextX() + distance);
	}
}
