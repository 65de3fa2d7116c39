/*
 * Animation that gives SuperSwipeRefreshLayoutBaoXian 1 minus the interpolated time each frame, so
 * the float offset runs from 1 to 0.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshReverseAnimationBaoXian extends Animation {
    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;

    RefreshReverseAnimationBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup) {
        layoutBaoXian = layoutSup;
    }

    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        layoutBaoXian.setTargetOffsetTopAndBottom(1-interpolatedTime);
    }
}
