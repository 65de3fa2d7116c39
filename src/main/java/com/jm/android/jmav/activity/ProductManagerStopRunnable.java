/*
 * Ends both the refreshing and load-more indicators of the manager list's refresh layout. The
 * load-more listener posts it 1000 ms after showing the no-more footer.
 */
package com.jm.android.jmav.activity;

/**
 * Stop load more status
 * */
class ProductManagerStopRunnable implements Runnable {
    final ProductManagerLoadMoreListener loadMoreListener;

    ProductManagerStopRunnable(ProductManagerLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        // refreshLayout is checked again here, since it is read when the runnable runs rather than
        // when it was posted.
        if(loadMoreListener.listViews.refreshLayout != null) {
            loadMoreListener.listViews.refreshLayout.setRefreshing(false);
            loadMoreListener.listViews.refreshLayout.setLoadMore(false);
        }
    }
}
