/*
 * When an animator ends, this listener either starts a refresh or winds the spinner down. A
 * positive mode with a refresh listener sets refreshRunning and calls onRefresh; otherwise
 * finishSpinner runs and refreshRunning is cleared.
 */
package com.jm.android.jmav.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RefreshEndListener extends AnimatorListenerAdapter {

    final SuperSwipeRefreshLayout layout;
    final int mode;

    RefreshEndListener(SuperSwipeRefreshLayout layoutSup, int modeSup) {
        layout = layoutSup;
        mode = modeSup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode > 0 && layout.refreshListener != null) {
            // The flag is set before onRefresh so that the listener already sees the refresh as
            // running.
            layout.refreshRunning = true;
            //直接进入刷新
            layout.refreshListener.onRefresh();
        } else {
            layout.finishSpinner();
            layout.refreshRunning = false;
        }

    }
}
