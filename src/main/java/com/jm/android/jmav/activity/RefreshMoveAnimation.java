/*
 * Animation that hands each interpolated time, from 0 to 1, straight to the layout's float
 * setTargetOffsetTopAndBottom, so the layout decides how far the target moves.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshMoveAnimation extends Animation {

    final SuperSwipeRefreshLayout layout;
    RefreshMoveAnimation(SuperSwipeRefreshLayout layoutSup){
        layout=layoutSup;
    }
    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        layout.setTargetOffsetTopAndBottom(interpolatedTime);
    }
}
