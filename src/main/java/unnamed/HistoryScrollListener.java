package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

/**
 * Requests the next history page when the list is scrolled to its end.
 */
public class HistoryScrollListener implements AbsListView.OnScrollListener {

	final HistoryActivity activity;

	public HistoryScrollListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Fires only when the last item is visible, the page count is nonzero and more pages
		// remain. canLoad blocks repeats until it is set true again.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount) && (activity.count != 0) && (activity.page < activity.count))
			if (activity.canLoad == true) {
				SelreLorLogMng.getInstance().i("history", firstVisibleItem + "     " + visibleItemCount + "           " + totalItemCount);
				activity.canLoad = false;
				activity.page += 1;
				activity.loadHistory();
				// Example: with 3 pages, loading page 3 hides the footer and stops further paging.
				if (activity.page == activity.count) {
					SelreLorLogMng.getInstance().i("history---null", firstVisibleItem + "     " + visibleItemCount + "           " + totalItemCount);
					activity.canLoad = false;
					activity.pullDownView.showFooterView(false);
				}
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view,int scrollState) {}
}
