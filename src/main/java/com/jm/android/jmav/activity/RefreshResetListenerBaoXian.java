/*
 * When an animation ends, calls reset(null) on SuperSwipeRefreshLayoutBaoXian unless its
 * directReset flag is set; the start and repeat callbacks are empty.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;

class RefreshResetListenerBaoXian implements Animation.AnimationListener {
    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;

    RefreshResetListenerBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup) {
        layoutBaoXian = layoutSup;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!layoutBaoXian.directReset) {
            layoutBaoXian.reset(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
