package com.jm.android.selrelor;

import android.view.View;

/**
 * The search row of the brand mall page's top bar: opens the search screen with the default word.
 */
class BrandSearchClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;

	BrandSearchClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearch(true);
	}
}
