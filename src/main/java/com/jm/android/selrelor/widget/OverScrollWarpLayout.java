/*
 * A vertical LinearLayout whose own scroll offset is animated by a Scroller, which shifts its
 * children within its bounds. Each new animation starts from the previous target, computeScroll
 * applies the current position every frame and keeps redrawing, and resetScroll animates back to
 * zero.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class OverScrollWarpLayout extends LinearLayout {

	private Scroller scroller;

	public OverScrollWarpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		
		// An overshoot tension of 0.75 makes each animation pass its target slightly before
		// settling.
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75f));

	}

	public OverScrollWarpLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75f));
	}

	public void scrollToTarget(int x, int y) {
		// The delta is measured from the last target, not the current position; for example, a
		// final y of 30 with target 0 starts a scroll of -30.
		animateScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
	}

	public void animateScrollBy(int dx, int dy) {
		// Starting from the final position rather than the current one lets successive calls add
		// up without losing an unfinished step.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// postInvalidate keeps frames coming until the Scroller reports it has finished.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();

	}
	
	public final void resetScroll() {
		
			scrollToTarget(0, 0);
	

	}
}
