/*
 * Keeps the product details screen in step with a container that stacks two scroll views.
 * onWhichScrollView marks one view active by hiding the other, swaps the drag tip and arrow, and
 * fades the top layout in or out. onPullUp and onPullDown unhide both views; onPullUp also records
 * stats and fills the details tab. onScrolled passes combined offsets to media handling. The
 * hidden flags set here decide whether TopScrollListener or BottomScrollListener reacts. Every
 * callback does nothing once isActivityGone() is true.
 */
package com.jm.android.selrelor;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.controls.SelreLorScrollViewContainer;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.ProductDetailView;

import java.util.HashMap;

class ScrollContainerListener2 implements SelreLorScrollViewContainer.ScrollViewContainerOnScrollListener {
    final ProductDetailsActivity activity;

    ScrollContainerListener2(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWhichScrollView(int whichScrollView, boolean isTuen2Top) {
        if (!this.activity.isActivityGone()) {
            switch (whichScrollView) {
                // Case 0 makes the first view active, so TopScrollListener responds to scrolls and
                // BottomScrollListener ignores them.
                case 0:
                    this.activity.mFirstScrollView.setHidden(false);
                    this.activity.mSecondScrollView.setHidden(true);
                    // activityFlag is set by TopScrollListener when the first view's offset
                    // reached sliderWidth. The scroll-top layout comes back only if the user had
                    // scrolled that far.
                    if (this.activity.activityFlag && this.activity.mScrollTopLayout.getVisibility() != View.VISIBLE) {
                        this.activity.mScrollTopLayout.setVisibility(View.VISIBLE);
                    }
                    this.activity.mScrollTips.setText("继续拖动，查看图文详情");
                    this.activity.mScrollIcon.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.scroll_icon_up));
                    if (this.activity.topTabHoverLayout.isShown()) {
                        this.activity.topTabHoverLayout.setVisibility(View.GONE);
                    }
                    if (!this.activity.mLayTopLayout.isShown()) {
                        this.activity.mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(this.activity.detailActivity, android.R.anim.fade_in));
                        this.activity.mLayTopLayout.setVisibility(View.VISIBLE);
                    }
                    // The ask entry is hidden on the first view. Case 1 brings it back through
                    // updateAskEntry.
                    this.activity.qstAnswerAskEnterView.setVisibility(View.GONE);
                    break;
                // Case 1 makes the second view active. The top layout fades out, and the tip and
                // arrow switch to the pull-down direction.
                case 1:
                    this.activity.mFirstScrollView.setHidden(true);
                    this.activity.mSecondScrollView.setHidden(false);
                    if (this.activity.mLayTopLayout.isShown()) {
                        this.activity.mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(this.activity.detailActivity, android.R.anim.fade_out));
                        this.activity.mLayTopLayout.setVisibility(View.GONE);
                    }
                    this.activity.mScrollTips.setText("下拉收起图文详情");
                    this.activity.mScrollIcon.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.scroll_icon_down));
                    // isTuen2Top asks for the second view to start at its top, so it is moved
                    // there instantly and then with a smooth scroll to the same point.
                    if (isTuen2Top) {
                        this.activity.mSecondScrollView.scrollTo(0, 0);
                        this.activity.mSecondScrollView.smoothScrollTo(0, 0);
                    }
                    // updateAskEntry runs only when the entry is GONE, for example after case 0
                    // hid it.
                    if (this.activity.qstAnswerAskEnterView.getVisibility() == View.GONE) {
                        this.activity.updateAskEntry();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onScrolled(int dy) {
        if (!this.activity.isActivityGone()) {
            // Media scrolling is handled only when the first view and a showing video model exist
            // and the top layout's state is 1. Otherwise only the log line runs.
            if (!(this.activity.mFirstScrollView == null || this.activity.videoModel == null || !this.activity.videoModel.isShowing() || this.activity.mLayTopLayout.getState() != 1)) {
                // The offset passed on is dy plus the first view's scrollY. For example, scrollY
                // 300 and dy 40 give 340.
                this.activity.handleMediaScroll(dy + this.activity.mFirstScrollView.getScrollY());
            }
            Log.i("ProductDetailsActivity", "onScrolled: " + dy);
        }
    }

    @Override
    public void onPullUp() {
        if (!this.activity.isActivityGone()) {
            // Three statistics events are recorded on every pull-up before any view work.
            // dynamicBean must be non-null here, because its item id and type are read directly.
            StatUtils.trackDetailed(this.activity.detailActivity, "详情页", "向下拖动次数", "商品类型", this.activity.intentParams.getProductType().getTypeName());
            StatUtils.sendTimedEvent2("view_goods_detail_picture", this.activity.intentParams.getEagleEyeCrrentPage(), System.currentTimeMillis(), "pageModule=detail", "pageTab=goods&itemId=" + this.activity.dynamicBean.getItemId() + "&type=" + this.activity.dynamicBean.getType());
            StatUtils.trackEventWithMap("to_detail_scroll", new HashMap(), this.activity);
            // With both views unhidden, neither TopScrollListener nor BottomScrollListener reacts
            // until onWhichScrollView picks one.
            this.activity.mFirstScrollView.setHidden(false);
            this.activity.mSecondScrollView.setHidden(false);
            if (this.activity.mScrollTopLayout.getVisibility() == View.VISIBLE) {
                this.activity.mScrollTopLayout.setVisibility(View.GONE);
            }
            this.activity.refreshDetailView();
            // The details view is built once and then reused. If productInfo is still null, it
            // stays null.
            if (this.activity.detailContentView == null && this.activity.productInfo != null) {
                this.activity.detailContentView = new ProductDetailView(this.activity.detailActivity, this.activity.productInfo, "detail");
            }
            // Clearing both containers detaches detailContentView from whichever one held it,
            // because a view that still has a parent cannot be added again.
            this.activity.mTabContentLayout.removeAllViews();
            this.activity.detailAndPraiseLayout.removeAllViews();
            // addView throws if detailContentView is null or still attached elsewhere. Such
            // failures are swallowed, and the details tab stays empty.
            try {
                this.activity.mTabContentLayout.addView(this.activity.detailContentView);
            } catch (Exception e) {
            }
            // The height flag and the reset to the top run even when adding the view failed.
            this.activity.detailHeightSet = true;
            this.activity.mSecondScrollView.scrollTo(0, 0);
            this.activity.mSecondScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onPullDown() {
        if (!this.activity.isActivityGone()) {
            // Pulling down unhides both views and brings the top layout back with a fade-in, while
            // the pinned tabs and the scroll-top layout are hidden.
            this.activity.mFirstScrollView.setHidden(false);
            this.activity.mSecondScrollView.setHidden(false);
            if (this.activity.topTabHoverLayout.isShown()) {
                this.activity.topTabHoverLayout.setVisibility(View.GONE);
            }
            if (!this.activity.mLayTopLayout.isShown()) {
                this.activity.mLayTopLayout.startAnimation(AnimationUtils.loadAnimation(this.activity.detailActivity, android.R.anim.fade_in));
                this.activity.mLayTopLayout.setVisibility(View.VISIBLE);
            }
            if (this.activity.mScrollTopLayout.getVisibility() == View.VISIBLE) {
                this.activity.mScrollTopLayout.setVisibility(View.GONE);
            }
        }
    }
}
