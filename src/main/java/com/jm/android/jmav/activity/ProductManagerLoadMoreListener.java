/*
 * Handles push-to-load-more for one tab of the manager view. When listViews.firstPage is true, it
 * shows the loading footer, advances the page and reloads that tab's products. Otherwise it shows
 * the no-more footer, and after 1000 ms ProductManagerStopRunnable ends the refresh layout's
 * refreshing and load-more states.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load more callback for refresh layout in manager view
 */
class ProductManagerLoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    
    final ProductManagerView view;
    final HostXingDianActivity.ProductListViews listViews;
    final TextView footerText;
    final ProgressBar footerProgress;
    /**
     * Index into view.tabKeys that picks which tab key is passed to loadProducts.
     */
    final int position;

    ProductManagerLoadMoreListener(ProductManagerView view, HostXingDianActivity.ProductListViews listViews, TextView footerText, ProgressBar footerProgress, int position) {
        this.view = view;
        this.listViews = listViews;
        this.footerText = footerText;
        this.footerProgress = footerProgress;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        if(listViews.firstPage) {
            footerText.setText("\u6b63\u5728\u52a0\u8f7d");
            footerProgress.setVisibility(View.VISIBLE);
            // The page is incremented before loadProducts so the request asks for the next page;
            // for example, page 1 becomes 2.
            ++listViews.page;
            view.loadProducts((String) view.tabKeys.get(position), listViews);
        } else {
            footerText.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            footerProgress.setVisibility(View.GONE);
            if(listViews.refreshLayout != null) {
                // The delayed stop lets the no-more footer show briefly; the post is skipped when
                // refreshLayout is null.
                listViews.refreshLayout.postDelayed(new ProductManagerStopRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onPushDistance(int progress) {

    }

    @Override
    public void onPushEnable(boolean status) {

    }
}
