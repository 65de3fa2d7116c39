/*
 * Loads the next comment page when the list asks for more. It advances the activity's page and
 * calls the presenter.
 */
package com.jm.android.selrelor.detail.comment;

import com.jm.android.selrelor.widget.LoadMoreRecyclerView;

class CommentLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final CommentDetailActivity activity;

    CommentLoadMoreListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false, page stays unchanged and no load starts.
        if (activity.hasMore) {
            ++activity.page;
            activity.presenter.loadComments();
        }
    }
}
