/*
 * Infinite-scroll trigger for the subscription list. page and pageCount are kept as decimal
 * strings, and a pageCount of "0" stops all loading.
 */
package com.jm.android.selrelor;

import android.widget.AbsListView;

class SubscriptionScrollListener implements AbsListView.OnScrollListener {
    final MySubscriptionActivity activity;

    SubscriptionScrollListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the last item becomes visible
        if (activity.subscriptions == null || "0".equals(activity.pageCount) || activity.page.equals(activity.pageCount) || firstVisibleItem + visibleItemCount != totalItemCount) {
            return;
        }
        try {
            // pageLoaded and dataLoaded block repeat requests while a page is loading. pageLoaded
            // is cleared here, and nothing in this class sets it back.
            if (activity.pageLoaded && activity.dataLoaded) {
                activity.loadingMore = true;
                activity.pageLoaded = false;
                // Example: page "2" with pageCount "5" becomes "3", and page 3 is requested. When
                // page equals pageCount, the earlier check returns before reaching this point.
                if (Integer.parseInt(activity.page) < Integer.parseInt(activity.pageCount)) {
                    activity.page = "" + (Integer.parseInt(activity.page) + 1);
                    activity.loadSubscriptions(activity.page, activity.pageSize);
                }
            }
        } catch (Exception e) {
        }
    }
}
