/*
 * Pull-to-refresh callback that restarts paging. It resets the page to "1", clears the load-more
 * flag, marks a first load and requests the first page.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.PullDownView;

class SubscriptionRefreshListener implements PullDownView.OnRefreshListener {
    final MySubscriptionActivity activity;

    SubscriptionRefreshListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = "1";
        activity.loadingMore = false;
        activity.firstLoad = true;
        activity.loadSubscriptions(activity.page, activity.pageSize);
    }
}
