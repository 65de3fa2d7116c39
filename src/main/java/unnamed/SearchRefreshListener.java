/*
 * Pull-to-refresh handler. It resets to page 1, turns off append mode, marks a reload in progress,
 * and requests goods with the current sort and all current filters.
 */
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
		activity.pageNumber = "1";
		activity.isAppendOnly = false;
		activity.isReloading = true;
		activity.loadGoods(
				activity.getSortValue(activity.sortIndex, false),
				"1",
				activity.pageSize,
				activity.brandId,
				activity.categoryId,
				activity.effectId,
				activity.typeId,
				activity.sortType);
	}
}
