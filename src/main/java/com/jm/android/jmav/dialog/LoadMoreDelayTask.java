/*
 * Posted one second after a load-more that found nothing left, it stops the refreshing and
 * load-more indicators of the listener's page, if that page has a refresh layout.
 */
package com.jm.android.jmav.dialog;

class LoadMoreDelayTask implements Runnable {
    final PageLoadMoreListener owner;

    LoadMoreDelayTask(PageLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.pageState.refreshLayout != null) {
            this.owner.pageState.refreshLayout.setRefreshing(false);
            this.owner.pageState.refreshLayout.setLoadMore(false);
        }
    }
}
