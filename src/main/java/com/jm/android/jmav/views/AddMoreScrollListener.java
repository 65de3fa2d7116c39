/*
 * Triggers paging on an AddMoreListView when a scroll reaches the last item: it asks the listener
 * for more data and shows the loading footer, or shows the no-more footer when nothing remains.
 */
package com.jm.android.jmav.views;

import android.widget.AbsListView;

class AddMoreScrollListener implements AbsListView.OnScrollListener {
    final AddMoreListView listView;

    AddMoreScrollListener(AddMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 keeps an empty list from counting as the end; e.g. first 8 + visible
        // 5 = 13 >= 13 items fires.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {
            if (this.listView.hasMore) {
                if (listView.loadMoreListener != null && !listView.loadPending) {
                    listView.loadMoreListener.onLoadMore();
                    // Set right after the request because onScroll fires often, so later calls
                    // make no new request until something resets loadPending.
                    listView.loadPending = true;
                    listView.showLoading();
                }
            } else {
                listView.showNoMore();
            }
        }
    }
}
