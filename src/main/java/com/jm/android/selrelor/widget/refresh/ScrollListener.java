package com.jm.android.selrelor.widget.refresh;

import android.support.v7.widget.RecyclerView;

/**
 * Starts loading more when the list is scrolled to within two items of its end while pulling from
 * the end is enabled; the refresh state fires the load once per entry.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final JmRefreshRecycleView.InnerRecyclerView recyclerView;

    ScrollListener(JmRefreshRecycleView.InnerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        JmRefreshRecycleView owner = recyclerView.owner();
        if (owner.isPullFromEndEnabled() && owner.isNearEnd()) {
            owner.setRefreshingFromEnd();
        }
    }
}
