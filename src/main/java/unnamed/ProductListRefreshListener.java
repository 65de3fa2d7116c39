/*
 * Pull-down refresh resets paging to page 1, clears the loading-more flag and reloads ten rows
 * with the current keyword and sort type.
 */
package unnamed;

import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class ProductListRefreshListener
		implements
			PullDownView.OnRefreshListener {
	final ProductListActivity activity;

	public ProductListRefreshListener(ProductListActivity act) {
		activity = act;
	}

	public void onRefresh() {
		ProductListActivity.setPageNumber(activity, "1");
		ProductListActivity.setLoadingMore(activity, false);
		activity.loadProducts(
				ProductListActivity.getSearchKeyword(activity),
				ProductListActivity.getSortType(activity), "1", "10");
	}
}
