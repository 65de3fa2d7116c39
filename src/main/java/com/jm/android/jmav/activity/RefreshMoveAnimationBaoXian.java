/*
 * Animation that passes each interpolated time, running 0 to 1, unchanged to the float
 * setTargetOffsetTopAndBottom of SuperSwipeRefreshLayoutBaoXian.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshMoveAnimationBaoXian extends Animation {

    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    RefreshMoveAnimationBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup){
        layoutBaoXian=layoutSup;
    }
    @Override
    public void applyTransformation(float interpolatedTime,
            Transformation t) {
        layoutBaoXian.setTargetOffsetTopAndBottom(interpolatedTime);
    }
}
