package unnamed;

import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class SearchRefreshListener implements PullDownView.OnRefreshListener {
	final SearchResultActivity activity;

	public SearchRefreshListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh reloads from page 1 with all current filters. The sort is taken from
		// the current sort index, not a fixed code.
		SearchResultActivity.setPageNumber(activity, "1");
		// Both flags are set before loadGoods starts.
		SearchResultActivity.setAppendOnly(activity, false);
		SearchResultActivity.setReloading(activity, true);
		activity.loadGoods(
				SearchResultActivity.getSortParam(activity, SearchResultActivity.getSortIndex(activity), false),
				"1",
				SearchResultActivity.getPageSize(activity),
				SearchResultActivity.getBrandId(activity),
				SearchResultActivity.getCategoryId(activity),
				SearchResultActivity.getEffectId(activity),
				SearchResultActivity.getTypeId(activity),
				SearchResultActivity.getSortType(activity));
	}
}
