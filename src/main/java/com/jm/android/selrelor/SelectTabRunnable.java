package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.HorizontialListView;

/**
 * Scrolls the nav bar so that the selected tab is in sight.
 */
class SelectTabRunnable implements Runnable {
	final SpecialTimeSaleActivity activity;
	final HorizontialListView listView;
	final int position;

	SelectTabRunnable(SpecialTimeSaleActivity activity, HorizontialListView listView, int position) {
		this.activity = activity;
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void run() {
		activity.scrollListToPosition(listView, position);
	}
}
