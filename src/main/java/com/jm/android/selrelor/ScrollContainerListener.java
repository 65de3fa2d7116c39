/*
 * Keeps the two-part detail page in step with its scroll container. The container reports which of
 * the two scroll views is active, scroll offsets, and pull-up or pull-down gestures. In response
 * this listener toggles which view is hidden, switches the hint text and icon, and swaps the top
 * layout with the hovering tab bar. It also drives video playback from the scroll position. Each
 * handler that touches the scroll views needs both mFirstScrollView and mSecondScrollView set.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.controls.SelreLorScrollViewContainer;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.HashMap;

class ScrollContainerListener implements SelreLorScrollViewContainer.ScrollViewContainerOnScrollListener {

    final GroupDetailActivity activity;

    ScrollContainerListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWhichScrollView(int whichScroll, boolean needToTop) {
        // The switch is ignored until both scroll views exist.
        if (activity.mFirstScrollView == null || activity.mSecondScrollView == null)
            return;
        switch (whichScroll) {
            // Case 0 activates the first scroll view; the hint asks the user to keep dragging for
            // the picture-and-text details, and the icon points up.
            case 0:
                activity.mFirstScrollView.setHidden(false);
                activity.mSecondScrollView.setHidden(true);

                // The back-to-top layout comes back only if isSharing was set by the first view's
                // scroll listener after passing threeQuarterWidth.
                if (activity.isSharing && activity.mScrollTopLayout.getVisibility() != View.VISIBLE)
                    activity.mScrollTopLayout.setVisibility(View.VISIBLE);

                activity.mScrollTips.setText("继续拖动，查看图文详情");
                activity.mScrollIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.scroll_icon_up));

                // The hover tab bar is hidden and the top layout shown as a pair; the fade-in runs
                // only if the top layout is not already shown, so repeat calls do not restart it.
                if (activity.topTabHoverLayout.isShown()) {
                    activity.topTabHoverLayout.setVisibility(View.GONE);
                }
                if (!activity.mLayTopLayout.isShown()) {
                    activity.mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity.activityRef, android.R.anim.fade_in));
                    activity.mLayTopLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Case 1 activates the second scroll view, and the hint tells the user to pull down to
            // collapse the details.
            case 1:
                activity.mFirstScrollView.setHidden(true);
                activity.mSecondScrollView.setHidden(false);
                // The hover bar is shown only with the fade-out; if the top layout was already
                // gone, the hover bar keeps its state and the second view's scroll listener
                // decides it.
                if (activity.mLayTopLayout.isShown()) {
                    activity.mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity.activityRef, android.R.anim.fade_out));
                    activity.mLayTopLayout.setVisibility(View.GONE);
                    activity.topTabHoverLayout.setVisibility(View.VISIBLE);
                }
                activity.mScrollTips.setText("下拉收起图文详情");
                activity.mScrollIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.scroll_icon_down));
                // With needToTop, the second view is moved to its top at once and then given a
                // smooth scroll to the same point.
                if (needToTop) {
                    activity.mSecondScrollView.scrollTo(0, 0);
                    activity.mSecondScrollView.smoothScrollTo(0, 0);
                }
                break;
        }
    }

    @Override
    public void onScrolled(int top) {
        if (activity.mFirstScrollView != null) {
            if (activity.videoModel != null && activity.videoModel.isShowing() && activity.videoModel.isOnResume()) {
                // Playback updates only while the video model is showing and resumed; the position
                // is the first view's scroll plus top, so scrollY 300 and top 50 give 350.
                int firstScrollY = activity.mFirstScrollView.getScrollY() + top;
                activity.updateVideoPlayback(firstScrollY);
            }
        }
    }

    @Override
    public void onPullUp() {
        // The pull-up event is tracked even when the scroll views are missing.
        StatUtils.trackEvent("to_detail_scroll", new HashMap<String, String>(), activity.activityRef);
        if (null != activity.mFirstScrollView && null != activity.mSecondScrollView) {
            // Both views are unhidden during the pull, the second is reset to its top, and the
            // back-to-top layout is hidden.
            activity.mFirstScrollView.setHidden(false);
            activity.mSecondScrollView.setHidden(false);
            activity.mSecondScrollView.scrollTo(0, 0);
            activity.mSecondScrollView.smoothScrollTo(0, 0);
            if (activity.mScrollTopLayout.getVisibility() == View.VISIBLE) {
                activity.mScrollTopLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullDown() {
        if (activity.mFirstScrollView != null && activity.mSecondScrollView != null) {
            activity.mFirstScrollView.setHidden(false);
            activity.mSecondScrollView.setHidden(false);
            if (activity.topTabHoverLayout.isShown()) {
                activity.topTabHoverLayout.setVisibility(View.GONE);
            }
            if (!activity.mLayTopLayout.isShown()) {
                activity.mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(activity.activityRef, android.R.anim.fade_in));
                activity.mLayTopLayout.setVisibility(View.VISIBLE);
            }
            // Pulling down also restores the top layout, hides back-to-top, and then records
            // comment exposure.
            if (activity.mScrollTopLayout.getVisibility() == View.VISIBLE) {
                activity.mScrollTopLayout.setVisibility(View.GONE);
            }
            activity.trackCommentExposure();
        }
    }
}
