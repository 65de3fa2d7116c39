/*
 * Sorts the group buying product list by the option the user tapped and sets the filter button's
 * background to match. It then gives the list to the adapter, refreshes the adapter and closes the
 * filter menu. Each sort option maps to one SortOrder and one background resource.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.GroupBuyingActivity;

import java.util.Collections;

public class SortOptionClickListener2 implements View.OnClickListener{

	final GroupBuyingActivity activity;

	public SortOptionClickListener2(GroupBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Every case sorts with a SpecialSellingComparator for one order and then reverses the
		// list, so the final order is the comparator's order backwards. For example, a comparator
		// ranking prices 1, 2, 3 leaves the list as 3, 2, 1.
		switch(view.getId()){
			case 2131166788:
				Collections.sort(GroupBuyingActivity.getProductList(activity),new SpecialSellingComparator(SortOrder.POPULARITY_DESC));
				Collections.reverse(GroupBuyingActivity.getProductList(activity));
				GroupBuyingActivity.getFilterButton(activity).setBackgroundResource(2130838309);
				break;
			case 2131166790:
				Collections.sort(GroupBuyingActivity.getProductList(activity),new SpecialSellingComparator(SortOrder.PRICE_ASC));
				Collections.reverse(GroupBuyingActivity.getProductList(activity));
				GroupBuyingActivity.getFilterButton(activity).setBackgroundResource(2130838311);
				break;
			case 2131166792:
				Collections.sort(GroupBuyingActivity.getProductList(activity),new SpecialSellingComparator(SortOrder.PRICE_DESC));
				Collections.reverse(GroupBuyingActivity.getProductList(activity));
				GroupBuyingActivity.getFilterButton(activity).setBackgroundResource(2130838310);
				break;
			case 2131166794:
				Collections.sort(GroupBuyingActivity.getProductList(activity),new SpecialSellingComparator(SortOrder.SALES_DESC));
				Collections.reverse(GroupBuyingActivity.getProductList(activity));
				GroupBuyingActivity.getFilterButton(activity).setBackgroundResource(2130838312);
				break;
			case 2131166796:
				Collections.sort(GroupBuyingActivity.getProductList(activity),new SpecialSellingComparator(SortOrder.DISCOUNT_DESC));
				Collections.reverse(GroupBuyingActivity.getProductList(activity));
				GroupBuyingActivity.getFilterButton(activity).setBackgroundResource(2130838308);
				break;
		}
		// This runs for any view id. An id that matches no case passes the list on unchanged, and
		// the menu still closes.
		GroupBuyingActivity.getProductAdapter(activity).setProducts(GroupBuyingActivity.getProductList(activity));
		GroupBuyingActivity.getProductAdapter(activity).notifyDataSetChanged();
		GroupBuyingActivity.getFilterMenu(activity).dismiss();
	}
}
