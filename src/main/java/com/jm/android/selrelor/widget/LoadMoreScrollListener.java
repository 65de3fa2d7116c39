/*
 * Triggers paging and controls pull-to-refresh for a LoadMoreRecyclerView. When scrolling settles
 * with the last adapter item visible, it sets loading, records the position and calls onLoadMore.
 * While loading stays true, later settles do not call it again. On each scroll it records the
 * first child's top and enables refreshLayout only while that top is not above the list.
 */
package com.jm.android.selrelor.widget;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LoadMoreRecyclerView recyclerView;

    LoadMoreScrollListener(LoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (this.recyclerView.getAdapter() != null) {
            if (this.recyclerView.loadMoreListener != null && this.recyclerView.loadMoreEnabled && !this.recyclerView.loading) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int m = this.recyclerView.findLastVisiblePosition();

                    // For example, with 20 items the load fires only when the last visible
                    // position is 19.
                    if (m + 1 == this.recyclerView.getAdapter().getItemCount()) {
                        this.recyclerView.loading = true;
                        this.recyclerView.lastPosition = m;
                        this.recyclerView.loadMoreListener.onLoadMore();
                    }

                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This reads the RecyclerView passed to the callback, not the held field, and stores 0
        // when there are no children.
        this.recyclerView.topRowVerticalPosition = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        if (this.recyclerView.refreshLayout != null) {
            this.recyclerView.refreshLayout.setEnabled(this.recyclerView.topRowVerticalPosition >= 0);
        }
    }
}
