/*
 * Animation that only passes each interpolated time to setAnimationProgress of
 * SuperSwipeRefreshLayoutBaoXian, so progress runs from 0 to 1 while the target stays put.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshStartAnimationBaoXian extends Animation {
    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;

    RefreshStartAnimationBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup) {
        layoutBaoXian = layoutSup;

    }

    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        layoutBaoXian.setAnimationProgress(interpolatedTime);
    }
}
