package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.HorizontialListView;

/**
 * Scrolls the nav bar by distance, to a tab partly off screen.
 */
class ScrollToChildRunnable implements Runnable {
	final SpecialTimeSaleActivity activity;
	final HorizontialListView view;
	final int distance;

	ScrollToChildRunnable(SpecialTimeSaleActivity activity, HorizontialListView view, int distance) {
		this.activity = activity;
		this.view = view;
		this.distance = distance;
	}

	@Override
	public void run() {
		view.scrollTo(view.getNextX() + distance);
	}
}
