/*
 * Calls reset(null) on the layout when an animation ends, unless directReset is set; start and
 * repeat do nothing.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;

class RefreshResetListener implements Animation.AnimationListener {
    final SuperSwipeRefreshLayout layout;

    RefreshResetListener(SuperSwipeRefreshLayout layoutSup) {
        layout = layoutSup;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!layout.directReset) {
            layout.reset(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
