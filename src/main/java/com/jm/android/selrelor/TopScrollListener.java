/*
 * Reacts to scrolling of the first scroll view while it is the active one. It toggles the
 * scroll-top layout at sliderWidth and passes the offset to media handling and exposure reporting.
 */
package com.jm.android.selrelor;

import android.view.View;
import com.jm.android.selrelor.controls.SelreLorScrollView;

class TopScrollListener implements SelreLorScrollView.ScrollViewListener {
    final ProductDetailsActivity activity;

    TopScrollListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!this.activity.mFirstScrollView.isHidden() && this.activity.mSecondScrollView.isHidden()) {
            if (t >= this.activity.sliderWidth) {
                this.activity.mScrollTopLayout.setVisibility(View.VISIBLE);
                // The ask entry expands or collapses only while the top layout's state is 2.
                if (this.activity.mLayTopLayout.getState() == 2) {
                    this.activity.qstAnswerAskEnterView.expand();
                }
                // activityFlag records whether the offset last reached sliderWidth.
                // ScrollContainerListener2 reads it to restore the scroll-top layout when this
                // view becomes active again.
                this.activity.activityFlag = true;
            } else {
                this.activity.mScrollTopLayout.setVisibility(View.GONE);
                if (this.activity.mLayTopLayout.getState() == 2) {
                    this.activity.qstAnswerAskEnterView.collapse();
                }
                this.activity.activityFlag = false;
            }
            // Media handling and both exposure reports run on every scroll change while this view
            // is active, not only when the threshold is crossed.
            this.activity.handleMediaScroll(t);
            this.activity.reportMaterialExposure();
            this.activity.reportCommentExposure();
        }
    }
}
