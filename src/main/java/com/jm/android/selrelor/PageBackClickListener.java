package com.jm.android.selrelor;

import android.view.View;

/**
 * The back button of a sale page opened from a push.
 */
class PageBackClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;

	PageBackClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
