/*
 * When a() runs, it tells the fragment's header helper that data changed, then may swap the tool
 * title to the list-end string.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jm.android.resources.AppResources;

class CartScrollListener extends RecyclerView.c_2 {
    final ShopCartFragment fragment;

    CartScrollListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        this.fragment.mHeaderHelper.onDataChanged();
        // Assumes a LinearLayoutManager; with 10 items the title changes only once position 9 is
        // the last visible one and the adapter is not empty.
        if (((LinearLayoutManager) this.fragment.mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() == this.fragment.mAdapter.getItemCount() - 1 && !this.fragment.mAdapter.isEmpty()) {
            this.fragment.mToolTitleView.setText(AppResources.StringRes.cart_list_end_title);
        }
    }
}
