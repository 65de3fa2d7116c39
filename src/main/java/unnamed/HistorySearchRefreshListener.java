package unnamed;

import com.jm.android.selrelor.HistorySearchActivity;
import com.jm.android.selrelor.controls.PullDownViewForSearch.OnRefreshListener;

public class HistorySearchRefreshListener implements OnRefreshListener {

	final HistorySearchActivity	activity;

	public HistorySearchRefreshListener(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh does nothing without a search query. Otherwise it restarts at page 1 and sets
		// reset, so the reply ends the pull-down animation.
		if (this.activity.searchKeyword != null && !"".equals(this.activity.searchKeyword)) {

			this.activity.page = 1;
			this.activity.reset = true;

			this.activity.loadResults();
		}
	}
}
