/*
 * Animation that passes 1 minus the interpolated time to the layout's float offset setter, so the
 * value runs from 1 down to 0, the reverse of RefreshMoveAnimation.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshReverseAnimation extends Animation {
    final SuperSwipeRefreshLayout layout;

    RefreshReverseAnimation(SuperSwipeRefreshLayout layoutSup) {
        layout = layoutSup;
    }

    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        layout.setTargetOffsetTopAndBottom(1-interpolatedTime);
    }
}
