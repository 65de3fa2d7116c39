/*
 * Pull-up handler that loads the next page of praise data while the current page is still below
 * the handler's page count.
 */
package unnamed;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.controls.PullUpView.OnRefreshListener;

public class PraiseLoadMoreListener implements OnRefreshListener {
    final PraiseActivity activity;

    public PraiseLoadMoreListener(PraiseActivity act) {
        this.activity = act;
    }

    /**
     * 上拉加载更多
     */
    public void onRefresh() {
        // Nothing loads for an empty list, a pageCount of "0", or a current page string equal to
        // pageCount. For example, current "3" with pageCount "3" stops here.
        if (PraiseActivity.getPraiseHandler(activity) == null || PraiseActivity.getPraises(activity) == null
                || PraiseActivity.getPraises(activity).size() == 0
                || "0".equals(PraiseActivity.getPraiseHandler(activity).pageCount)
                || PraiseActivity.getCurrentPage(activity).equals(PraiseActivity.getPraiseHandler(activity).pageCount)) {
            return;
        }
        try {
            // Both page values are strings, so they are parsed before comparing. "2" with "5" sets
            // the page to "3" and then loads. A non-numeric value throws, and the throw is
            // swallowed without loading.
            if (Integer.parseInt(PraiseActivity.getCurrentPage(activity)) < Integer
                    .parseInt(PraiseActivity.getPraiseHandler(activity).pageCount)) {
                PraiseActivity.setCurrentPage(activity, "" + (Integer.parseInt(PraiseActivity.getCurrentPage(activity)) + 1));
                activity.loadPraiseData();
            }
        } catch (Exception e) {

        }
    }
}
