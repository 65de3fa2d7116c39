/*
 * Handles a pull-down refresh of the active list grid by reading the activity's filter state
 * through its static accessors. A filtered list, or one narrowed by brand, category, effect or a
 * price range other than the "all prices" label, only closes the refresh indicator. An unnarrowed
 * list shows a progress dialog and re-requests its deals, its mall products, or both.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.controls.PullDownGridView;

public class ActiveListRefreshListener implements
		PullDownGridView.OnRefreshListener {

	final ActiveListActivity activity;
	
	public ActiveListRefreshListener(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Cleared on every refresh, including the filtered path that requests nothing.
		ActiveListActivity.setLoadingMore(activity, false);

		if (ActiveListActivity.isFiltered(activity)) {
			activity.pullGrid.notifyRefreshComplete();
		} else {
			if (TextUtils.isEmpty(ActiveListActivity.getBrandId(activity))
					&& TextUtils.isEmpty(ActiveListActivity.getCategoryId(activity))
					&& TextUtils.isEmpty(ActiveListActivity.getEffectId(activity))
					&& (TextUtils.isEmpty(ActiveListActivity.getPriceRange(activity)) || "全部价格"
							.equals(ActiveListActivity.getPriceRange(activity)))) {

				activity.showProgressDialog("正在加载，请稍候...");

				// The two labels are checked independently, so when both are set two requests go
				// out. On this path the refresh indicator is not closed here.
				if (ActiveListActivity.getActiveLabel(activity) != null) {

					activity.requestDeals(ActiveListActivity.getActiveLabel(activity),
							null, null,
							ActiveListActivity.getSortType(activity), false, false);
				}

				if (ActiveListActivity.getMallLabel(activity) != null) {

					activity.requestMallProducts(ActiveListActivity.getMallLabel(activity),
							null, null,
							ActiveListActivity.getSortType(activity), false, false);

				}

			} else {
				activity.pullGrid.notifyRefreshComplete();
			}
			ActiveListActivity.setLoaded(activity, true);
		}
	}

}
