package com.jm.android.selrelor;

import android.animation.ValueAnimator;

/**
 * Stops the group tip's fade-in when the sale screen is closing.
 */
class ShowViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SpecialTimeSaleActivity activity;

	ShowViewUpdateListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (activity.isFinishing()) {
			animation.cancel();
		}
	}
}
