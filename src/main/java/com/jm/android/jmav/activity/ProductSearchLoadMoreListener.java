/*
 * Handles push-to-load-more for the search results. When listViews.firstPage is true, it shows the
 * loading footer, advances the page and calls doSearch. Otherwise it shows the no-more footer, and
 * after 1000 ms ProductSearchStopRunnable ends the refresh layout's refreshing and load-more
 * states.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load more callback for refresh layout in search view
 */
class ProductSearchLoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    
    final ProductSearchView view;
    final HostXingDianActivity.ProductListViews listViews;
    final TextView footerText;
    final ProgressBar footerProgress;

    ProductSearchLoadMoreListener(ProductSearchView view, HostXingDianActivity.ProductListViews listViews, TextView footerText, ProgressBar footerProgress) {
        this.view = view;
        this.listViews = listViews;
        this.footerText = footerText;
        this.footerProgress = footerProgress;
    }

    @Override
    public void onLoadMore() {
        if(listViews.firstPage) {
            footerText.setText("\u6b63\u5728\u52a0\u8f7d");
            footerProgress.setVisibility(View.VISIBLE);
            // The page is incremented before doSearch so the search asks for the next page; for
            // example, page 3 becomes 4.
            ++listViews.page;
            view.doSearch();
        } else {
            footerText.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            footerProgress.setVisibility(View.GONE);
            if(listViews.refreshLayout != null) {
                // The post is skipped when refreshLayout is null, leaving only the footer text
                // changed.
                listViews.refreshLayout.postDelayed(new ProductSearchStopRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onPushDistance(int i) {

    }

    @Override
    public void onPushEnable(boolean b) {

    }
}
