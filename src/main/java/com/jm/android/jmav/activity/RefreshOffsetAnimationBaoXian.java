/*
 * Animation for SuperSwipeRefreshLayoutBaoXian that lowers the float offset from startScale to
 * zero and reports the interpolated time as animation progress each frame.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshOffsetAnimationBaoXian extends Animation {
    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    RefreshOffsetAnimationBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup){
        layoutBaoXian=layoutSup;
    }
    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        // For example, startScale 0.6 at time 0.25 gives 0.45, and at time 1 it gives 0.
        float targetScale = (layoutBaoXian.startScale + (-layoutBaoXian.startScale  * interpolatedTime));
        layoutBaoXian.setTargetOffsetTopAndBottom(targetScale);
        layoutBaoXian.setAnimationProgress(interpolatedTime);
    }
}
