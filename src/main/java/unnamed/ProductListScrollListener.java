/*
 * Loads the next page of ten rows when the list is scrolled to its end, and shows or hides the
 * footer.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.ProductListActivity;

public class ProductListScrollListener implements AbsListView.OnScrollListener {

	final ProductListActivity activity;

	public ProductListScrollListener(ProductListActivity act) {
		activity = act;
	}

	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A non-numeric page count makes parseInt throw; the catch ignores it and nothing loads.
		try {
			// True only when the last item is visible, e.g. first 5 plus 5 visible equals 10
			// total.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				if (Integer.parseInt(ProductListActivity.getPageCount(activity)) != 0
						&& ProductListActivity.getPageIndex(activity) < Integer
								.parseInt(ProductListActivity.getPageCount(activity))
						&& activity.hasData
						&& ProductListActivity.isLoaded(activity)) {
					ProductListActivity.setLoadingMore(activity, true);
					// Cleared at once so repeated scroll events at the end do not request the same
					// page again.
					activity.hasData = false;
					// The index is raised before the request, so from index 1 page "2" is sent.
					ProductListActivity.addPageIndex(activity, 1);
					activity.loadProducts(
							ProductListActivity.getSearchKeyword(activity),
							ProductListActivity.getSortType(activity),
							"" + ProductListActivity.getPageIndex(activity),
							"10");

					activity.pullDownView.showFooterView(true);
				} else {// 不提示没有更多数据
					activity.pullDownView.showFooterView(false);
				}
			}
		} catch (Exception e) {
		}
	}

}
