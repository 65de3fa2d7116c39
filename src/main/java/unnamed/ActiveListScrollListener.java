/*
 * Loads the next page of the deal list when the user scrolls to its last item. The current page,
 * page count, label and sort type are read from ActiveListActivity, and the next page is requested
 * through requestDeals. Loading is then marked and load-more turned off, so further scroll
 * callbacks send no duplicate request until the activity enables it again.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class ActiveListScrollListener implements AbsListView.OnScrollListener {

    final ActiveListActivity activity;

    public ActiveListScrollListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is on screen only when first plus visible count equals the total; e.g.
        // first 15, visible 5, total 20 triggers a load, while a total of 21 does not.
        if (firstVisibleItem + visibleItemCount != totalItemCount)
            return;

        if (ActiveListActivity.isLoadMoreEnabled(activity)) {
            try {
                String pageNow;
                // Page values are strings, and a non-numeric one makes parseInt throw, so the
                // catch below drops the event. When current equals page count, e.g. 3 of 3, no
                // request is sent and the has-more flag is cleared.
                if (Integer.parseInt(ActiveListActivity.getCurrentPage(activity)) < Integer.parseInt(ActiveListActivity.getPageCount(activity))) {
                    // e.g. current "2" of "5" requests page "3".
                    pageNow = String.valueOf(Integer.parseInt(ActiveListActivity.getCurrentPage(activity)) + 1);
                    SelreLorLogMng.getInstance().i("TAG", (new StringBuilder()).append("pageNow ---fdfsdfsa----- ").append(pageNow).append("-------").append(ActiveListActivity.getCurrentPage(activity)).append("--->").append(ActiveListActivity.getPageCount(activity)).toString());
                    ActiveListActivity activeListActivity = activity;
                    String activeLabel = ActiveListActivity.getActiveLabel(activity);
                    String pageNumber = pageNow;
                    String pageSize = null;
                    String sortType = ActiveListActivity.getSortType(activity);
                    boolean isAsc = false;
                    boolean refreshFromMoreBtn = true;
                    // Page size is passed as null and ascending as false; the final true marks the
                    // request as coming from the load-more path.
                    activeListActivity.requestDeals(activeLabel, pageNumber, pageSize, sortType, isAsc, refreshFromMoreBtn);
                    ActiveListActivity.setLoadingMore(activity, true);
                    // Cleared right after the request because the bottom-of-list callback fires
                    // many times during one gesture.
                    ActiveListActivity.setLoadMoreEnabled(activity, false);
                } else {
                    ActiveListActivity.setHasMorePages(activity, false);
                }
            } catch (Exception ex) {
                return;
            }
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

}
