package com.jm.android.jmav.activity;

import com.jm.android.jmav.views.LoadMoreListView;

class LoadMoreListener implements LoadMoreListView.LoadMoreListener {

    final LiveMoreActivity owner;

    LoadMoreListener(LiveMoreActivity liveMoreActivity) {
        owner = liveMoreActivity;
    }

    /**
     * Calls loadPage with true each time the list view asks for more.
     */
    @Override
    public void loadMore() {
        owner.loadPage(true);
    }
}
