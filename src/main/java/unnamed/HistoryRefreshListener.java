/*
 * On pull-to-refresh, this resets paging to page 1, starts a history load and sets clearRequested.
 */
package unnamed;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class HistoryRefreshListener implements PullDownView.OnRefreshListener {

	final HistoryActivity activity;

	public HistoryRefreshListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadHistory();
		activity.clearRequested = true;
	}
}
