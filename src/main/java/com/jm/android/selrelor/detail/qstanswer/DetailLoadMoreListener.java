/*
 * Connects the recycler view's load-more event to the detail presenter's notifyProductUpdated.
 */
package com.jm.android.selrelor.detail.qstanswer;

import com.jm.android.selrelor.widget.LoadMoreRecyclerView;

class DetailLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

    final QAnswerDetailActivity activity;

    DetailLoadMoreListener(QAnswerDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // When the activity's hasMore flag is false, the event is ignored and nothing is
        // requested.
        if (activity.hasMore) {
            activity.presenter.notifyProductUpdated();
        }
    }

}
