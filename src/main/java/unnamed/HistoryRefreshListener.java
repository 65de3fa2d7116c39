package unnamed;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.controls.PullDownView;

/**
 * Pull-to-refresh restarts from page 1 and marks the list to be reset.
 */
public class HistoryRefreshListener implements PullDownView.OnRefreshListener {

	final HistoryActivity activity;

	public HistoryRefreshListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		HistoryActivity.setPageNumber(activity,1);
		activity.requestList();
		HistoryActivity.setNeedsReset(activity, true);
	}
}
