/*
 * Load-more callback for the comment RecyclerView that asks the list's presenter for the next
 * page, but only while the list view's hasMore flag is true.
 */
package com.jm.android.selrelor.detail.comment.view;

import com.jm.android.selrelor.widget.LoadMoreRecyclerView;

/**
 * 加载更多监听器
 */
class LoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final DetailCommentListView listView;

    LoadMoreListener(DetailCommentListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLoadMore() {
        // 在加载更多前检查hasMore状态
        if (listView.hasMore) {
            listView.presenter.loadNextPage();
        }
    }
}
