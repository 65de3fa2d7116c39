/*
 * Listens to the first scroll view while it is the active one. It toggles the back-to-top layout
 * at threeQuarterWidth and stores that choice in isSharing. It then updates video playback and
 * comment exposure from the same offset.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.controls.SelreLorScrollView;

class ScrollUpListener implements SelreLorScrollView.ScrollViewListener {
    final GroupDetailActivity activity;

    ScrollUpListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int offsetLeft, int offsetTop, int oldOffsetLeft, int oldOffsetTop) {
        if (activity.mFirstScrollView == null || activity.mSecondScrollView == null)
            return;
        if (activity.mFirstScrollView.isHidden() || !activity.mSecondScrollView.isHidden())
            return;

        if (offsetTop >= activity.threeQuarterWidth) {
            activity.mScrollTopLayout.setVisibility(View.VISIBLE);
            // isSharing lets ScrollContainerListener bring back the back-to-top layout when the
            // page returns to the first view.
            activity.isSharing = true;
        } else {
            activity.mScrollTopLayout.setVisibility(View.GONE);
            activity.isSharing = false;
        }

        // Runs on every scroll event in the active state, after the layout toggle.
        activity.updateVideoPlayback(offsetTop);
        activity.trackCommentExposure();
    }
}
