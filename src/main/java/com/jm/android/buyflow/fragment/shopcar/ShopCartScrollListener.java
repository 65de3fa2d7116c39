/*
 * Scroll listener for the cart list that keeps three kinds of fragment state in step with
 * scrolling. First, a running scroll offset picks the toolbar title. Second, a two-step alignment
 * of the promo goods item is driven by mScrollDownPending and mScrollUpPending. Third, once the
 * list goes idle, deferred data is applied and the item is finally aligned or shaken. It reads and
 * writes the fragment's fields directly and requires a LinearLayoutManager.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.shopcar.PromoGoodsSmoothBean;
import com.jm.android.buyflow.util.CartDataManager;

class ShopCartScrollListener extends RecyclerView.OnScrollListener {
    final ShopCartFragment fragment;

    ShopCartScrollListener(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View firstView;
        fragment.mHeaderHelper.onScroll();
        // mPendingFlag sums dy in both directions as a rough offset. It is reset to 0 only when
        // item 0 sits flush at the top, which clears any drift. Example with screenHeight 1920:
        // scrolling down 2000 switches to the scrolled title, and returning to the top restores
        // the normal one.
        fragment.mPendingFlag += dy;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisiblePosition == 0 && (firstView = layoutManager.findViewByPosition(firstVisiblePosition)) != null && firstView.getTop() == 0) {
            fragment.mPendingFlag = 0;
        }
        if (fragment.mAdapter != null) {
            PromoGoodsSmoothBean promoGoodsSmoothBean = fragment.mAdapter.getPromoGoodsSmoothBean();
            if (promoGoodsSmoothBean != null) {
                // Down phase, example with mGoodsPosition 10. If items 4 to 12 are visible, the
                // item is on screen below the top, so it is aligned now. If the first visible item
                // is 15, the item has been passed, so the list jumps back to it and the up phase
                // takes over.
                if (fragment.mScrollDownPending) {
                    if (firstVisiblePosition < promoGoodsSmoothBean.mGoodsPosition && lastVisiblePosition >= promoGoodsSmoothBean.mGoodsPosition) {
                        fragment.mScrollDownPending = false;
                        fragment.scrollToPosition(layoutManager, promoGoodsSmoothBean.mGoodsPosition);
                    } else if (firstVisiblePosition > promoGoodsSmoothBean.mGoodsPosition) {
                        fragment.mScrollDownPending = false;
                        fragment.mScrollUpPending = true;
                        fragment.mRecyclerView.scrollToPosition(promoGoodsSmoothBean.mGoodsPosition);
                    }
                } else if (fragment.mScrollUpPending) {
                    View targetGoodView = layoutManager.findViewByPosition(promoGoodsSmoothBean.mGoodsPosition);
                    // The up phase ends when the item is the first visible one, or when it is laid
                    // out but not at the promo top. Alignment is then handed to
                    // fragment.scrollToPosition.
                    if (firstVisiblePosition == promoGoodsSmoothBean.mGoodsPosition || (targetGoodView != null && targetGoodView.getTop() != fragment.mAdapter.getPromoGoodsTop())) {
                        fragment.mScrollUpPending = false;
                        fragment.scrollToPosition(layoutManager, promoGoodsSmoothBean.mGoodsPosition);
                    }
                }
            }
        }
        fragment.mToolTitleView.setText(fragment.mPendingFlag >= ShopCartFragment.screenHeight ? AppResources.StringRes.shop_cart_title_scrolled : AppResources.StringRes.shop_cart_title);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Cart data held back during a scroll is
        // applied only here, so items are never replaced mid-scroll.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.mPendingDataUpdate) {
                fragment.mPendingDataUpdate = false;
                if (fragment.mAdapter != null) {
                    fragment.mAdapter.setData(CartDataManager.getInstance().getCartData());
                }
            }
            if (fragment.mScrollAlignPending) {
                fragment.mScrollAlignPending = false;
                if (fragment.mAdapter != null && fragment.mAdapter.getPromoGoodsSmoothBean() != null) {
                    PromoGoodsSmoothBean promoGoodsSmoothBean = fragment.mAdapter.getPromoGoodsSmoothBean();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    View lastView = layoutManager.findViewByPosition(lastIndex);//last is the last visible view of the layout
                    View targetGoodView = layoutManager.findViewByPosition(promoGoodsSmoothBean.mGoodsPosition);
                    if (targetGoodView != null) {
                        // The item is shaken instead of scrolled when it already sits at the promo
                        // top, or when the last item is visible and ends above mVisibleBottom so
                        // the list cannot move further. If the item is not laid out, nothing
                        // happens, since the flag has already been cleared.
                        if (targetGoodView.getTop() == fragment.mAdapter.getPromoGoodsTop() || (lastView != null && lastIndex == fragment.mAdapter.getItemCount() - 1 && lastView.getBottom() < fragment.mVisibleBottom)) {
                            fragment.shakeView(targetGoodView);
                        } else {
                            fragment.scrollToPosition(layoutManager, promoGoodsSmoothBean.mGoodsPosition);
                        }
                    }
                }
            }
        }
    }
}
