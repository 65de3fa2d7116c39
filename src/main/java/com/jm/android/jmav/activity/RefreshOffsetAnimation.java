/*
 * Animation that lowers the float offset from startScale to zero, while passing the same time to
 * setAnimationProgress.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshOffsetAnimation extends Animation {
    final SuperSwipeRefreshLayout layout;
    RefreshOffsetAnimation(SuperSwipeRefreshLayout layoutSup){
        layout=layoutSup;
    }
    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        // The value falls linearly; startScale 0.8 at time 0.5 gives 0.4, and at time 1 it gives
        // 0.
        float targetScale = (layout.startScale + (-layout.startScale  * interpolatedTime));
        layout.setTargetOffsetTopAndBottom(targetScale);
        layout.setAnimationProgress(interpolatedTime);
    }
}
