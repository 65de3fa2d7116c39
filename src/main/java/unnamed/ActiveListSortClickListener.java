/*
 * Handles taps on the sort popup for an active list. Each recognised view id sorts the filtered
 * deals and filtered products in place with matching comparators, sets the sort button's arrow
 * drawable, and picks a sort key string. The key is stored with setSortType. Without a filter,
 * both lists are requested again with that key; with a filter, the filtered lists are sorted again
 * and copied into dealList and productList, and their adapters are notified. The popup is
 * dismissed last.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.R;

import java.util.Collections;

public class ActiveListSortClickListener implements View.OnClickListener {
	final ActiveListActivity activity;

	public ActiveListSortClickListener(ActiveListActivity activelistactivity) {
		activity = activelistactivity;
	}

	@Override
	public void onClick(View view) {
	    String s;
	    ActiveListActivity.setLoadingMore(activity, false);
	    switch(view.getId()) {
	    case R.id.active_popsort:
	        s = "popular_desc";
	        Collections.sort(ActiveListActivity.getFilteredDeals(activity), new ItemComparator(ItemSortType.POPULARITY_DESC));
	        Collections.sort(ActiveListActivity.getFilteredProducts(activity), new ProductComparator(ProductSortType.POPULARITY_DESC));
	        ActiveListActivity.getSortButton(activity).setBackgroundResource(R.drawable.popular_arrow);
	        break;

	    case R.id.active_discountsort_down:
	        s = "discount_desc";
	        Collections.sort(ActiveListActivity.getFilteredDeals(activity), new ItemComparator(ItemSortType.DISCOUNT_DESC));
	        Collections.sort(ActiveListActivity.getFilteredProducts(activity), new ProductComparator(ProductSortType.DISCOUNT_DESC));
	        ActiveListActivity.getSortButton(activity).setBackgroundResource(R.drawable.discount_arrow_down);
	        break;

	    case R.id.active_pricesort_up:
	        s = "price";
	        Collections.sort(ActiveListActivity.getFilteredDeals(activity), new ItemComparator(ItemSortType.PRICE_DESC));
	        Collections.sort(ActiveListActivity.getFilteredProducts(activity), new ProductComparator(ProductSortType.PRICE_DESC));
	        ActiveListActivity.getSortButton(activity).setBackgroundResource(R.drawable.price_arrow_up);
	        break;

	    // This case sorts with the same comparators as the "price" case and then reverses, giving
	    // the opposite order: items that sort as A, B, C end up as C, B, A.
	    case R.id.active_pricesort:
	        s = "price_desc";
	        Collections.sort(ActiveListActivity.getFilteredDeals(activity), new ItemComparator(ItemSortType.PRICE_DESC));
	        Collections.reverse(ActiveListActivity.getFilteredDeals(activity));
	        Collections.sort(ActiveListActivity.getFilteredProducts(activity), new ProductComparator(ProductSortType.PRICE_DESC));
	        Collections.reverse(ActiveListActivity.getFilteredProducts(activity));
	        ActiveListActivity.getSortButton(activity).setBackgroundResource(R.drawable.price_arrow_down);
	        break;

	    case R.id.active_sellnumsort:
	        s = "buyer_number_desc";
	        Collections.sort(ActiveListActivity.getFilteredDeals(activity), new ItemComparator(ItemSortType.SALES_DESC));
	        Collections.sort(ActiveListActivity.getFilteredProducts(activity), new ProductComparator(ProductSortType.SALES_DESC));
	        ActiveListActivity.getSortButton(activity).setBackgroundResource(R.drawable.sellnum_arrow);
	        break;

	    // An unknown id leaves both lists and the button drawable unchanged, but still stores
	    // "popular_desc" and runs the refresh below.
	    default:
	        s = "popular_desc";
	        break;
	    }
	    ActiveListActivity.setSortType(activity, s);

	    // When no filter is active, each non-null label is requested again with sort key s, and a
	    // null label skips its request.
	    if (!ActiveListActivity.isFiltered(activity)) {
	        // 当前活动存在商城的商品，需要对商城的商品也进行排序
	        if (ActiveListActivity.getActiveLabel(activity) != null) {
	        	activity.requestDeals(ActiveListActivity.getActiveLabel(activity), null, null, s, false, true);
	        }
	        if (ActiveListActivity.getMallLabel(activity) != null) {
	        	activity.requestMallProducts(ActiveListActivity.getMallLabel(activity), null, null, s, false, true);
	        }
	    } else {
	        // With a filter active nothing is requested: the filtered lists go through sortDeals
	        // and sortMallProducts and are then copied over the shown lists. The lists are cleared
	        // first so no old rows remain, and each adapter is notified so the rows redraw.
	        ActiveListActivity.sortDeals(activity, ActiveListActivity.getFilteredDeals(activity));
	        ActiveListActivity.sortMallProducts(activity, ActiveListActivity.getFilteredProducts(activity));
            activity.dealList.clear();
            activity.dealList.addAll(ActiveListActivity.getFilteredDeals(activity));
            ActiveListActivity.getFilteredDealAdapter(activity).notifyDataSetChanged();
            activity.productList.clear();
            activity.productList.addAll(ActiveListActivity.getFilteredProducts(activity));
            ActiveListActivity.getFilteredMallAdapter(activity).notifyDataSetChanged();
	    }
	    // The popup closes on every path, including an unknown id.
	    ActiveListActivity.getSortPopup(activity).dismiss();
	}
}
