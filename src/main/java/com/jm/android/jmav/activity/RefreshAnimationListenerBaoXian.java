/*
 * Mirrors the refresh-animation listener for SuperSwipeRefreshLayoutBaoXian. Its animationIdle
 * flag is false from start to end. At the end, a refreshing layout with load-more enabled runs the
 * progress view on a new thread and notifies loadMoreListener. A layout no longer refreshing hides
 * its target and returns it either to offset 0 or to originalOffsetTop. Both paths finish by
 * storing the new top and resetting the spinner state.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 保险刷新动画监听器
 */
class RefreshAnimationListenerBaoXian implements Animation.AnimationListener {

    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    RefreshAnimationListenerBaoXian(SuperSwipeRefreshLayoutBaoXian sup){
        layoutBaoXian=sup;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        layoutBaoXian.animationIdle = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layoutBaoXian.animationIdle = true;
        if (layoutBaoXian.refreshing) {
            // Make sure the progress view is fully visible
            if (layoutBaoXian.loadMoreEnabled) {
                if (layoutBaoXian.useProgress) {
                    android.support.v4.view.ap.c(layoutBaoXian.progress, 1.0F);
                    layoutBaoXian.progress.setAnimating(true);
                    new Thread(layoutBaoXian.progress).start();
                }
                if (layoutBaoXian.loadMoreListener != null)
                    layoutBaoXian.loadMoreListener.onRefresh();
            }
        } else {
            layoutBaoXian.target.setVisibility(View.GONE);
            // reset the view to the start
            if (layoutBaoXian.directReset) {
                layoutBaoXian.setTargetOffsetTopAndBottom(0f);
            } else {
                // For example, originalOffsetTop -40 and currentTop 60 pass -100, moving the
                // target back up by 100.
                layoutBaoXian.setTargetOffsetTopAndBottom(
                        layoutBaoXian.originalOffsetTop - layoutBaoXian.currentTop, true);
            }
        }
        // The top is read only after the offset change, so currentTop matches where the target now
        // sits.
        layoutBaoXian.currentTop = layoutBaoXian.target.getTop();
        layoutBaoXian.resetSpinnerState();
    }
}
