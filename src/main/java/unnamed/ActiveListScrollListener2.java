/*
 * Triggers loading of the next page of an active list when the user scrolls to its last row. The
 * listener reads paging state from ActiveListActivity through static accessors and asks the
 * activity to load the current page number plus one. It then marks a load as in progress and
 * clears the has-next-page flag, so repeated scroll callbacks skip the request while that flag
 * stays false.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class ActiveListScrollListener2 implements AbsListView.OnScrollListener {

    final ActiveListActivity activity;

    public ActiveListScrollListener2(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The bottom is reached when the first visible index plus the visible count equals the
        // total, e.g. 12 + 8 == 20. The has-next-page flag must also be true.
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && ActiveListActivity.isHasNextPage(activity)) {
            try {
                if (Integer.parseInt(ActiveListActivity.getPageNumber(activity)) < Integer.parseInt(ActiveListActivity
                        .getPageCount(activity))) {
                    // Page numbers are kept as strings, so the next one is parsed and rebuilt:
                    // with a current page of "3" and a count of "5", the request is for "4".
                    String pageNow = "" + (Integer.parseInt(ActiveListActivity.getPageNumber(activity)) + 1);
                    SelreLorLogMng.getInstance().i(
                            "TAG",
                            "pageNow ---fdfsdfsa----- " + pageNow + "-------"
                                    + ActiveListActivity.getPageNumber(activity) + "--->"
                                    + ActiveListActivity.getPageCount(activity));
                    activity.loadPageData(ActiveListActivity.getMallLabel(activity), pageNow, null,
                            ActiveListActivity.getSortType(activity), false, true);
                    // The loading flag is set and the next-page flag cleared right after the
                    // request starts, so further scroll events at the bottom do not start the same
                    // load again.
                    ActiveListActivity.setLoadingMore(activity, true);
                    ActiveListActivity.setHasNextPage(activity, false);
                } else {
                    // When the current page is already at or past the count, nothing is loaded and
                    // the loaded flag is set false.
                    ActiveListActivity.setLoaded(activity, false);
                }
            } catch (Exception e) {
                // malformed page numbers are ignored
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
