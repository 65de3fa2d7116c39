/*
 * Animation that slides the target of SuperSwipeRefreshLayoutBaoXian from startOffset to an end
 * position. Each frame works out the wanted top and passes only the difference from the current
 * top to setTargetOffsetTopAndBottom, together with false.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshScrollAnimationBaoXian extends Animation {

    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    RefreshScrollAnimationBaoXian(SuperSwipeRefreshLayoutBaoXian sup){
        layoutBaoXian=sup;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        int endTarget;
        if (!layoutBaoXian.useTotalDistance) {
            // When useTotalDistance is off, the end is totalDistance minus the size of
            // originalOffsetTop; 300 and -50 give 250.
            endTarget = (int) (layoutBaoXian.totalDistance - Math.abs(layoutBaoXian.originalOffsetTop));
        } else {
            endTarget = (int) (layoutBaoXian.totalDistance);
        }
        // With startOffset 50, an end of 250 and time 0.25, targetTop is 100; a current top of 90
        // gives an offset of 10.
        targetTop = (layoutBaoXian.startOffset + (int) ((endTarget - layoutBaoXian.startOffset) * interpolatedTime));
        int offset = targetTop - layoutBaoXian.target.getTop();
        layoutBaoXian.setTargetOffsetTopAndBottom(offset, false /* requires update */);
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
