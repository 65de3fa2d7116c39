package com.jm.android.selrelor;

import android.view.View;

/**
 * The search box of the sale screen's top bar: opens the search screen with the default word.
 */
class TitleSearchClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;

	TitleSearchClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearch(true);
	}
}
