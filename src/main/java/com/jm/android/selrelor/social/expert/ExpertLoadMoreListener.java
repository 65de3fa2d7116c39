/*
 * Asks the fragment for the next expert page when the list reaches its end. It skips the request
 * while a load is in flight or when page is 1, the value ExpertLoadCallback sets after the last
 * page.
 */
package com.jm.android.selrelor.social.expert;

import com.jm.android.jmav.views.LoadMoreListView;

class ExpertLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final ExpertFragment expertList;

    ExpertLoadMoreListener(ExpertFragment expertFragment) {
        this.expertList = expertFragment;
    }

    public void loadMore() {
        if (!this.expertList.isLoading && this.expertList.page != 1) {
            this.expertList.loadExperts(true);
        }
    }
}
