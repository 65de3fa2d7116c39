/*
 * Listens to the second scroll view and acts only while it is the active one. It shows the
 * back-to-top layout past threeQuarterWidth, and it shows the hovering tab bar once the offset
 * reaches the top of the view's first child.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.controls.SelreLorScrollView;

class ScrollDownListener implements SelreLorScrollView.ScrollViewListener {
    final GroupDetailActivity activity;

    ScrollDownListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int offsetLeft, int offsetTop, int oldOffsetLeft, int oldOffsetTop) {
        if (activity.mFirstScrollView == null || activity.mSecondScrollView == null)
            return;
        // Only the state set by case 1 of ScrollContainerListener passes: first view hidden and
        // second visible.
        if (!activity.mFirstScrollView.isHidden() || activity.mSecondScrollView.isHidden())
            return;
        // With threeQuarterWidth 810, an offset of 900 shows the back-to-top layout and 500 hides
        // it.
        if (offsetTop >= activity.threeQuarterWidth) {
            activity.mScrollTopLayout.setVisibility(View.VISIBLE);
        } else {
            activity.mScrollTopLayout.setVisibility(View.GONE);
        }
        // The hover bar's visibility changes only when it differs from the target, so repeated
        // scroll events cause no redundant updates.
        if (offsetTop >= activity.mSecondScrollView.getChildAt(0).getTop()) {
            if (!activity.topTabHoverLayout.isShown()) {
                activity.topTabHoverLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.topTabHoverLayout.isShown()) {
                activity.topTabHoverLayout.setVisibility(View.GONE);
            }
        }

    }
}
