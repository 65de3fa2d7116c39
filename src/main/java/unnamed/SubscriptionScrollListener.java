/*
 * Requests the next subscription page when the list is scrolled to its end. Nothing happens when
 * there is no list or the page count is "0". It also stops once the current page equals the page
 * count.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.MySubscriptionActivity;

public class SubscriptionScrollListener implements AbsListView.OnScrollListener {

    final MySubscriptionActivity activity;

    public SubscriptionScrollListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (null == this.activity.subscriptions)
            return;
        if ("0".equals(this.activity.pageCount))
            return;
        if (MySubscriptionActivity.getPageNumber(this.activity).equals(this.activity.pageCount))
            return;
        // The end is reached when the last visible row is the last row: with first row 4, 6
        // visible and 10 in total, 4 + 6 equals 10.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // end of list has been reached
            try {
                // The load-finished flag is cleared on the first end-of-list hit, so further
                // scroll callbacks at the bottom request nothing until the flag is set again. Page
                // strings that are not numbers throw and are silently ignored by the catch.
                if (MySubscriptionActivity.isLoadFinished(this.activity)) {
                    if (Integer.parseInt(MySubscriptionActivity.getPageNumber(this.activity)) < Integer.parseInt(this.activity.pageCount)) {
                        // Page "2" of "5" becomes "3", and then the next page is loaded.
                        MySubscriptionActivity.setPageNumber(this.activity, (Integer.parseInt(MySubscriptionActivity.getPageNumber(this.activity)) + 1) + "");
                        this.activity.loadSubscriptions();
                    }
                    MySubscriptionActivity.setLoadFinished(this.activity, false);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
