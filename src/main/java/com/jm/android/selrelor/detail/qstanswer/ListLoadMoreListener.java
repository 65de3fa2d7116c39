/*
 * Asks the list presenter for the next page when the recycler view reaches its load-more point.
 */
package com.jm.android.selrelor.detail.qstanswer;

import com.jm.android.selrelor.widget.LoadMoreRecyclerView;

class ListLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

    final QAnswerListActivity activity;

    ListLoadMoreListener(QAnswerListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Skipped when hasMore is false, so no request goes out past the last page.
        if (activity.hasMore) { activity.presenter.loadNextPage();
        }
    }

}
