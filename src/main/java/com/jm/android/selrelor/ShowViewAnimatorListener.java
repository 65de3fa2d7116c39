package com.jm.android.selrelor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The sale screen's slide-in of the group tip: the tip is visible from the start of the animation.
 */
class ShowViewAnimatorListener extends AnimatorListenerAdapter {
	final SpecialTimeSaleActivity activity;
	final View view;

	ShowViewAnimatorListener(SpecialTimeSaleActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}
}
