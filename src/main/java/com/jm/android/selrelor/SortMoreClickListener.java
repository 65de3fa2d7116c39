package com.jm.android.selrelor;

import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.adapter.CardSorterAdapter;

/**
 * The sort button in the deal list's title row: opens the sort popup with its right edge on the
 * screen's right edge, below the button, or above it when the rows would run off the screen.
 */
class SortMoreClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final CardSorterAdapter adapter;
	final View anchor;
	final int screenWidth;

	SortMoreClickListener(SpecialTimeSaleActivity activity, CardSorterAdapter adapter, View anchor, int screenWidth) {
		this.activity = activity;
		this.adapter = adapter;
		this.anchor = anchor;
		this.screenWidth = screenWidth;
	}

	@Override
	public void onClick(View v) {
		if (activity.sortPopup == null || activity.sortPopup.isShowing()) {
			return;
		}
		View content = activity.sortPopup.getContentView();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int popupWidth = content.getMeasuredWidth();
		int popupHeight = content.getMeasuredHeight();
		int[] pos = new int[2];
		anchor.getLocationOnScreen(pos);
		int x = screenWidth - popupWidth;
		int screenHeight = v.getResources().getDisplayMetrics().heightPixels;
		if (pos[1] + anchor.getHeight() + popupHeight > screenHeight && adapter.getCount() > 0) {
			activity.sortPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, pos[1] - popupHeight);
		} else {
			activity.sortPopup.showAsDropDown(anchor, x - pos[0], 0);
		}
	}
}
