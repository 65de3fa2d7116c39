/*
 * Animation that forwards each interpolated time to setAnimationProgress, so the layout's progress
 * follows the animation from 0 to 1 without moving the target.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshStartAnimation extends Animation {
    final SuperSwipeRefreshLayout layout;

    RefreshStartAnimation(SuperSwipeRefreshLayout layoutSup) {
        layout = layoutSup;

    }

    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        layout.setAnimationProgress(interpolatedTime);
    }
}
