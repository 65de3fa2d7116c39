/*
 * Applies the sort chosen in the menu popup. It resets the sort key to "1", clears the
 * loading-more flag and records a server sort condition. It then sorts the filtered items in place
 * with the matching comparator and swaps the filter button's icon. sortItemsFor then receives the
 * sorted list. Without an active filter, the first page is reloaded from the server with the new
 * condition; otherwise the filtered adapter only redraws. The popup is dismissed last.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ActiveMobileActivity;
import com.jm.android.selrelor.R;

import java.util.Collections;

public class SortClickListener implements View.OnClickListener {

	final ActiveMobileActivity activity;

	public SortClickListener(ActiveMobileActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View item) {

		ActiveMobileActivity.setSortKey(activity, "1");
		ActiveMobileActivity.setLoadingMore(activity, false);
		// An unknown view id changes no condition or order but still runs the reload or redraw
		// below.
		switch (item.getId()) {
		case R.id.ActiveSort1:
			activity.sortCondition = "popular_desc";
			Collections.sort(ActiveMobileActivity.getFilteredItems(activity),  new ActiveItemComparator(ActiveItemSortType.POPULARITY_DESC));
			ActiveMobileActivity.getFilterButton(activity).setBackgroundResource(R.drawable.sort_default_mobile);
			break;
		case R.id.ActiveSort3:
			activity.sortCondition = "price_desc";
			Collections.sort(ActiveMobileActivity.getFilteredItems(activity), new ActiveItemComparator(ActiveItemSortType.PRICE_DESC));
			// This option sorts with the PRICE_DESC comparator and then reverses, so its order is
			// the reverse of ActiveSort2, which uses the same comparator without reversing.
			Collections.reverse(ActiveMobileActivity.getFilteredItems(activity));
			ActiveMobileActivity.getFilterButton(activity).setBackgroundResource(R.drawable.sort_desc_mobile);
			break;
		case R.id.ActiveSort2:
			activity.sortCondition = "price";
			Collections.sort(ActiveMobileActivity.getFilteredItems(activity), new ActiveItemComparator(ActiveItemSortType.PRICE_DESC));
			ActiveMobileActivity.getFilterButton(activity).setBackgroundResource(R.drawable.sort_asc_mobile);
			break;
		case R.id.ActiveSort4:
			activity.sortCondition = "buyer_number_desc";
			Collections.sort(ActiveMobileActivity.getFilteredItems(activity), new ActiveItemComparator(ActiveItemSortType.SALES_DESC));
			ActiveMobileActivity.getFilterButton(activity).setBackgroundResource(R.drawable.sort_highest_sale_mobile);
			break;
		case R.id.ActiveSort5:
			activity.sortCondition = "discount_desc";
			Collections.sort(ActiveMobileActivity.getFilteredItems(activity), new ActiveItemComparator(ActiveItemSortType.DISCOUNT_DESC));
			ActiveMobileActivity.getFilterButton(activity).setBackgroundResource(R.drawable.discount_ranking);
			break;
		}
		ActiveMobileActivity.sortItemsFor(activity, ActiveMobileActivity.getFilteredItems(activity));

    	// With a filter applied, the sorted in-memory list is redrawn and no request is sent.
    	if(! ActiveMobileActivity.isFilterApplied(activity) ){
    		activity.loadItems("1", null, activity.sortCondition);
    	}
    	else{						
			ActiveMobileActivity.getFilteredAdapter(activity).notifyDataSetChanged();
    	}
		ActiveMobileActivity.getMenuPopup(activity).dismiss();
	}

}
