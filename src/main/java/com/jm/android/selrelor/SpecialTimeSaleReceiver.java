package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.home.view.CallActivityListView;

/**
 * Hears "attention changed" (a brand or activity followed or unfollowed elsewhere) and refreshes
 * the sale screen's activity lists, whose rows show the follow state.
 */
class SpecialTimeSaleReceiver extends BroadcastReceiver {
	final SpecialTimeSaleActivity activity;

	SpecialTimeSaleReceiver(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.callActivityViews == null) {
			return;
		}
		for (CallActivityListView item : activity.callActivityViews) {
			item.refreshAdapter();
			item.notifyDataChanged();
		}
	}
}
