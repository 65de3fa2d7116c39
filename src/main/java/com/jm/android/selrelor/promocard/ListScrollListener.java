/*
 * Watches the product list's scrolling. When scrolling stops it tells the fragment's adapter, and
 * on each scroll it reports to the host activity whether the first visible row is among the first
 * three.
 */
package com.jm.android.selrelor.promocard;

import android.widget.AbsListView;

import com.jm.android.selrelor.AllTopProductActivity;

class ListScrollListener implements AbsListView.OnScrollListener {
    final
    ProductListFragment owner;

    ListScrollListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter is told once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.owner.productAdapter.onScrollIdle();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.owner.productAdapter.onScrollIdle();
        }
    }

    /**
     * The cast requires the host to be an AllTopProductActivity. A firstVisibleItem of 0, 1 or 2
     * passes true, and 3 or more passes false.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        ((AllTopProductActivity)this.owner.getActivity()).setScrollTopVisible(
                firstVisibleItem < 3);
    }
}
