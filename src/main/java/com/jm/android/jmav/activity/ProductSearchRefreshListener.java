/*
 * Handles pull-to-refresh in the search view by resetting the page to 1 and calling doSearch with
 * the current filters.
 */
package com.jm.android.jmav.activity;

/**
 * Refresh callback for refresh layout in search view
 */
class ProductSearchRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    
    final ProductSearchView view;
    final HostXingDianActivity.ProductListViews listViews;

    ProductSearchRefreshListener(ProductSearchView view, HostXingDianActivity.ProductListViews listViews) {
        this.view = view;
        this.listViews = listViews;
    }

    @Override
    public void onRefresh() {
        // This must come before doSearch; otherwise the refresh would fetch whatever page
        // load-more last reached.
        listViews.page = 1;
        view.doSearch();
    }

    @Override
    public void onPullDistance(int i) {

    }

    @Override
    public void onPullEnable(boolean b) {

    }
}
