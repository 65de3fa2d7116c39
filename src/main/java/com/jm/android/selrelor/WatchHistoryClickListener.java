package com.jm.android.selrelor;

import android.content.Intent;
import android.view.View;

import com.selrelor.usercenter.component.activities.setting.MemberHistoryActivity;

/**
 * "Watch history" at the end of the sale screen's list: opens the browsing history.
 */
class WatchHistoryClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;

	WatchHistoryClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MemberHistoryActivity.class));
	}
}
