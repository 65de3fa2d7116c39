/*
 * Handles a pick in the sort popup. Each of the five matched menu items resets paging to page 1
 * and stores a sort code. It then reloads ten rows with the current keyword and sort, swaps the
 * filter switch's icon, and records a sort condition name. The loading-more flag is cleared before
 * any case runs. An id that matches no case only clears that flag and closes the popup.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.R;

public class SortClickListener2 implements View.OnClickListener {
	final ProductListActivity activity;

	public SortClickListener2(ProductListActivity act) {
		activity = act;
	}

	public void onClick(View item) {
		ProductListActivity.setLoadingMore(activity, false);
		switch (item.getId()) {
		case R.id.filter_popular:
			ProductListActivity.setPageNumber(activity, "1");
			// Code "00" goes with the popular icon and the condition "popular_desc".
			ProductListActivity.setSortType(activity, "00");
			activity.loadProducts(
					ProductListActivity.getSearchKeyword(activity),
					ProductListActivity.getSortType(activity), "1", "10");
			
			ProductListActivity.getFilterSwitch(activity).setBackgroundResource(
					R.drawable.filter_popular);
			// The condition is recorded after loadProducts, so the request is made before this
			// field changes.
			activity.mSortCondition="popular_desc";
			break;
		case R.id.filter_set_sales:
			ProductListActivity.setPageNumber(activity, "1");
			// Code "20" goes with the ascending-price icon and "price_asc".
			ProductListActivity.setSortType(activity, "20");
			activity.loadProducts(
					ProductListActivity.getSearchKeyword(activity),
					ProductListActivity.getSortType(activity), "1", "10");
			
			ProductListActivity.getFilterSwitch(activity).setBackgroundResource(
					R.drawable.filter_price_asc);
			activity.mSortCondition="price_asc";
			break;
		case R.id.filter_set_max_sales:
			ProductListActivity.setPageNumber(activity, "1");
			// Code "21" goes with the descending-price icon and "price_desc".
			ProductListActivity.setSortType(activity, "21");
			activity.loadProducts(
					ProductListActivity.getSearchKeyword(activity),
					ProductListActivity.getSortType(activity), "1", "10");
			
			ProductListActivity.getFilterSwitch(activity).setBackgroundResource(
					R.drawable.filter_price_desc);
		
			
			activity.mSortCondition="price_desc";
			break;
		case R.id.filter_set_max_sold:

			ProductListActivity.setPageNumber(activity, "1");
			// Code "11" goes with the buy-number icon and "buynumber_desc".
			ProductListActivity.setSortType(activity, "11");
			activity.loadProducts(
					ProductListActivity.getSearchKeyword(activity),
					ProductListActivity.getSortType(activity), "1", "10");
			
			ProductListActivity.getFilterSwitch(activity).setBackgroundResource(
					R.drawable.filter_buynumber_desc);
		
			
			activity.mSortCondition="buynumber_desc";
			break;
		case R.id.filter_set_set_discounts:
			ProductListActivity.setPageNumber(activity, "1");
			// Code "31" goes with the discount icon and "discount_asc".
			ProductListActivity.setSortType(activity, "31");
			activity.loadProducts(
					ProductListActivity.getSearchKeyword(activity),
					ProductListActivity.getSortType(activity), "1", "10");
			ProductListActivity.getFilterSwitch(activity).setBackgroundResource(
					R.drawable.filter_discount_asc);
			activity.mSortCondition="discount_asc";
			break;
		}
		// Runs for every click, including an id no case matches.
		ProductListActivity.getFilterPopup(activity).dismiss();
	}
}
