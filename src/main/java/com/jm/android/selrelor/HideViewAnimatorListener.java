package com.jm.android.selrelor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The sale screen's slide-out of the group tip: the tip is gone once it has faded out.
 */
class HideViewAnimatorListener extends AnimatorListenerAdapter {
	final SpecialTimeSaleActivity activity;
	final View view;

	HideViewAnimatorListener(SpecialTimeSaleActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.GONE);
	}
}
