package com.jm.android.selrelor;

import android.view.View;

/**
 * The sort button of the sale screen's sticky sort bar: drops the sort popup below it.
 */
class SortButtonClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final View anchor;

	SortButtonClickListener(SpecialTimeSaleActivity activity, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v) {
		if (activity.sortPopup != null && !activity.sortPopup.isShowing()) {
			activity.sortPopup.showAsDropDown(anchor);
		}
	}
}
