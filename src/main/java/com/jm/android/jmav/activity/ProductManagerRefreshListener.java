/*
 * Handles pull-to-refresh for one manager tab by resetting its page to 1 and reloading products
 * for the tab key at the stored position.
 */
package com.jm.android.jmav.activity;

/**
 * Refresh callback for refresh layout in manager view
 */
class ProductManagerRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    
    final ProductManagerView view;
    final HostXingDianActivity.ProductListViews listViews;
    final int position;

    ProductManagerRefreshListener(ProductManagerView view, HostXingDianActivity.ProductListViews listViews, int position) {
        this.view = view;
        this.listViews = listViews;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        // Resetting before loadProducts makes the reload start from the first page, whatever page
        // load-more had reached.
        listViews.page = 1;
        view.loadProducts((String) view.tabKeys.get(position), listViews);
    }

    @Override
    public void onPullDistance(int progress) {

    }

    @Override
    public void onPullEnable(boolean status) {

    }
}
