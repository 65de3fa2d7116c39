package unnamed;

import com.jm.android.selrelor.HistorySearchActivity;
import com.jm.android.selrelor.controls.PullDownView.OnRefreshListener;

public class HistoryRefreshListener2 implements OnRefreshListener {

	final HistorySearchActivity	activity;

	public HistoryRefreshListener2(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh does nothing without a search query. Otherwise it restarts at page 1 and sets
		// needsReset, so the reply ends the pull-down animation.
		if (HistorySearchActivity.getSearchQuery(this.activity) != null && !"".equals(HistorySearchActivity.getSearchQuery(this.activity))) {

			HistorySearchActivity.setPageNumber(this.activity, 1);
			HistorySearchActivity.setNeedsReset(this.activity, true);

			this.activity.requestList();
		}
	}
}
