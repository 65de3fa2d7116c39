/*
 * On each ValueAnimator frame, this listener stores the Integer value in animatedOffset of
 * SuperSwipeRefreshLayoutBaoXian before updateTargetOffset applies it; the animator must produce
 * int values or the cast fails.
 */
package com.jm.android.jmav.activity;

import android.animation.ValueAnimator;

class RefreshValueListenerBaoXian implements ValueAnimator.AnimatorUpdateListener {

    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    RefreshValueListenerBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup){
        layoutBaoXian=layoutSup;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutBaoXian.animatedOffset = (Integer) valueAnimator.getAnimatedValue();
        layoutBaoXian.updateTargetOffset();
    }
}
