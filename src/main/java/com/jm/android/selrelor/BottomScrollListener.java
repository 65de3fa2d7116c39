/*
 * Reacts to scrolling of the second scroll view on the product details screen. It shows or hides
 * the scroll-top layout and the pinned tab bar, and expands or collapses the ask entry, depending
 * on how far the view has scrolled.
 */
package com.jm.android.selrelor;

import android.util.Log;
import android.view.View;

import com.jm.android.selrelor.controls.SelreLorScrollView;

class BottomScrollListener implements SelreLorScrollView.ScrollViewListener {
    final ProductDetailsActivity activity;

    BottomScrollListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Acts only while the first view is hidden and the second is not, which is the state
        // ScrollContainerListener2 sets when the second view becomes active.
        if (this.activity.mFirstScrollView.isHidden() && !this.activity.mSecondScrollView.isHidden()) {
            // The threshold is sliderWidth pixels of vertical offset t. With sliderWidth 720, t =
            // 800 shows the layout and expands the ask entry, and t = 500 hides and collapses
            // them.
            if (t >= this.activity.sliderWidth) {
                this.activity.mScrollTopLayout.setVisibility(View.VISIBLE);
                this.activity.qstAnswerAskEnterView.expand();
            } else {
                this.activity.mScrollTopLayout.setVisibility(View.GONE);
                this.activity.qstAnswerAskEnterView.collapse();
            }
            Log.i("ProductDetailsActivity", "onScrollChanged: " + t);
            // The pinned tabs appear once the offset reaches the top of the view's first child and
            // hide above it. The isShown checks skip redundant visibility changes.
            if (t >= this.activity.mSecondScrollView.getChildAt(0).getTop()) {
                if (!this.activity.topTabHoverLayout.isShown()) {
                    this.activity.topTabHoverLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.activity.topTabHoverLayout.isShown()) {
                this.activity.topTabHoverLayout.setVisibility(View.GONE);
            }
        }
    }
}
