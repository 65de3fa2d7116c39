/*
 * Copies each ValueAnimator frame's Integer value into animatedOffset and then calls
 * updateTargetOffset, so the animator must produce int values or the cast fails.
 */
package com.jm.android.jmav.activity;

import android.animation.ValueAnimator;

class RefreshValueListener implements ValueAnimator.AnimatorUpdateListener {

    final SuperSwipeRefreshLayout layout;
    RefreshValueListener(SuperSwipeRefreshLayout layoutSup){
        layout=layoutSup;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layout.animatedOffset = (Integer) valueAnimator.getAnimatedValue();
        layout.updateTargetOffset();
    }
}
