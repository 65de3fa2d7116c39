/*
 * Passes the list's load-more event to the total fragment by calling its loadData each time more
 * rows are wanted.
 */
package com.jm.android.jmav.reward;

import com.jm.android.jmav.views.LoadMoreListView;

class RewardRankTotalLoadMoreListener implements LoadMoreListView.LoadMoreListener {
    final RewardRankTotalFragment owner;

    RewardRankTotalLoadMoreListener(RewardRankTotalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadMore() {
        owner.loadData();
    }
}
