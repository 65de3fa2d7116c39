/*
 * Same end-of-animator choice for SuperSwipeRefreshLayoutBaoXian. A mode above 0 with a refresh
 * listener marks refreshRunning and calls onRefresh. A zero or negative mode, or a missing
 * listener, runs finishSpinner and clears the flag.
 */
package com.jm.android.jmav.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RefreshEndListenerBaoXian extends AnimatorListenerAdapter {

    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    final int mode;

    RefreshEndListenerBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup, int modeSup) {
        layoutBaoXian = layoutSup;
        mode = modeSup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode > 0 && layoutBaoXian.refreshListener != null) {
            // The flag is raised first so that code run by onRefresh sees it as true.
            layoutBaoXian.refreshRunning = true;
            //直接进入刷新
            layoutBaoXian.refreshListener.onRefresh();
        } else {
            layoutBaoXian.finishSpinner();
            layoutBaoXian.refreshRunning = false;
        }

    }
}
