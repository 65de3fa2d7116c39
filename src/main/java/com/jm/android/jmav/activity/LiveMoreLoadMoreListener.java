/*
 * Forwards each load-more request from the list view to LiveMoreActivity.loadPage, passing true.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.views.LoadMoreListView;

class LiveMoreLoadMoreListener implements LoadMoreListView.LoadMoreListener {
    final LiveMoreActivity activity;

    LiveMoreLoadMoreListener(LiveMoreActivity liveMoreActivity) {
        this.activity = liveMoreActivity;
    }

    @Override
    public void loadMore() {
        this.activity.loadPage(true);
    }
}
