package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

/**
 * The sale screen's main-thread handler: it runs the tasks the screen posts, and applies the sort
 * option picked in the sort popup (message 9992 from CardSorterAdapter, the row index in obj).
 */
class SpecialTimeSaleHandler extends Handler {
	static final int MSG_SORT_SELECTED = 9992;

	final SpecialTimeSaleActivity activity;

	SpecialTimeSaleHandler(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case MSG_SORT_SELECTED:
				activity.selectSortItem(((Integer) msg.obj).intValue());
				break;
			default:
				break;
		}
	}
}
