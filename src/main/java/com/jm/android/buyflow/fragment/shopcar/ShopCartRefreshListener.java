/*
 * Pull-to-refresh listener that logs each pull and asks the presenter to refresh unless the
 * adapter is editing; load-more does nothing.
 */
package com.jm.android.buyflow.fragment.shopcar;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;

class ShopCartRefreshListener implements PullRefreshBaseView.OnRefreshListener {
    final ShopCartFragment fragment;

    ShopCartRefreshListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        StatisticsHelper.trackMapEvent("app_cart_pulltorefresh", null, this.fragment.getActivity());
        // A null adapter counts as not editing, so a pull before the adapter exists still
        // refreshes.
        if (this.fragment.mAdapter == null || !this.fragment.mAdapter.isEditing()) {
            this.fragment.mPresenter.refresh();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
