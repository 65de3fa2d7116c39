/*
 * Passes the list's load-more event to the today fragment by calling its loadData each time more
 * rows are wanted.
 */
package com.jm.android.jmav.reward;

import com.jm.android.jmav.views.LoadMoreListView;

class RewardRankTodayLoadMoreListener implements LoadMoreListView.LoadMoreListener {
    final RewardRankTodayFragment owner;

    RewardRankTodayLoadMoreListener(RewardRankTodayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadMore() {
        owner.loadData();
    }
}
