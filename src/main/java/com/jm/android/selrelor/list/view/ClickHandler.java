package com.jm.android.selrelor.list.view;

import android.support.v7.widget.RecyclerView;

/**
 * The scroll listener LoadMoreRecyclerView adds to itself: it reports each scroll to the list's
 * callbacks and asks for the next page once the last item shows while load more is on.
 */
class ClickHandler extends RecyclerView.OnScrollListener {
    private final LoadMoreRecyclerView list;
    private int moveOffset;

    ClickHandler(LoadMoreRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        moveOffset += dy;
        if (list.rollCallback != null) {
            list.rollCallback.onListScrolled(recyclerView, dx, dy, moveOffset);
        }
        if (list.getLayoutManager() == null) {
            return;
        }
        int last = list.findLastVisiblePosition();
        if (list.scrollListener != null) {
            list.scrollListener.onScrollPosition(list.findFirstVisiblePosition(), last);
        }
        if (dy > 0 && list.loadMoreEnabled && !list.loading && list.loadMoreListener != null
                && last >= list.getLayoutManager().getItemCount() - 1) {
            list.loading = true;
            list.loadMoreListener.onLoadMore();
        }
    }
}
