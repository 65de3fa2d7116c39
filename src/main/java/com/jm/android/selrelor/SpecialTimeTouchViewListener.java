package com.jm.android.selrelor;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.controls.PullDownView;

/**
 * A touch on the sale screen's list closes the magic-box popup; the touch goes on to the list.
 */
class SpecialTimeTouchViewListener implements PullDownView.OnTouchViewListener {
	final SpecialTimeSaleActivity activity;

	SpecialTimeTouchViewListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.dismissMagicPopup();
		return false;
	}
}
