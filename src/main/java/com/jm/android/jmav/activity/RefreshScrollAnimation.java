/*
 * Animation that moves the target from startOffset toward an end position. Each frame passes
 * setTargetOffsetTopAndBottom the difference from the current top, not an absolute top.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshScrollAnimation extends Animation {

    final SuperSwipeRefreshLayout layout;
    RefreshScrollAnimation(SuperSwipeRefreshLayout sup){
        layout=sup;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        int endTarget;
        if (!layout.useTotalDistance) {
            // Without useTotalDistance, the size of originalOffsetTop is subtracted; totalDistance
            // 200 and originalOffsetTop -40 give 160.
            endTarget = (int) (layout.totalDistance - Math.abs(layout.originalOffsetTop));
        } else {
            endTarget = (int) (layout.totalDistance);
        }
        // With startOffset 0, an end of 160 and time 0.5, targetTop is 80; if the top is 30, the
        // offset is 50.
        targetTop = (layout.startOffset + (int) ((endTarget - layout.startOffset) * interpolatedTime));
        int offset = targetTop - layout.target.getTop();
        layout.setTargetOffsetTopAndBottom(offset, false /* requires update */);
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
