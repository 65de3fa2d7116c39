/*
 * Reacts to the end of a refresh animation on SuperSwipeRefreshLayout; animationIdle is false
 * while it runs. If the layout is still refreshing with load-more enabled, the end starts the
 * progress thread and calls loadMoreListener. Otherwise it hides the target and moves it back.
 * Both paths then record the target's top and reset the spinner.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 刷新动画监听器
 */
class RefreshAnimationListener implements Animation.AnimationListener {

    final SuperSwipeRefreshLayout layout;
    RefreshAnimationListener(SuperSwipeRefreshLayout sup){
        layout=sup;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        layout.animationIdle = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.animationIdle = true;
        if (layout.refreshing) {
            // Make sure the progress view is fully visible
            if (layout.loadMoreEnabled) {
                if (layout.useProgress) {
                    android.support.v4.view.ap.c(layout.progress, 1.0F);
                    layout.progress.setAnimating(true);
                    new Thread(layout.progress).start();
                }
                if (layout.loadMoreListener != null)
                    layout.loadMoreListener.onRefresh();
            }
        } else {
            layout.target.setVisibility(View.GONE);
            // reset the view to the start
            if (layout.directReset) {
                layout.setTargetOffsetTopAndBottom(0f);
            } else {
                // The offset is the distance back to originalOffsetTop; with an original of 0 and
                // currentTop of 120 it is -120.
                layout.setTargetOffsetTopAndBottom(
                        layout.originalOffsetTop - layout.currentTop, true);
            }
        }
        // currentTop is read after the offset change, so later offsets start from the new
        // position.
        layout.currentTop = layout.target.getTop();
        layout.resetSpinnerState();
    }
}
