/*
 * Handles the five options in the sort popup. Each option resets to page 1 and clears goodsList.
 * If sortIndex already equals the option's group, toggleSortOrder is called. It then loads goods
 * with a fixed sort code and the current filters, sets the matching filterButton drawable, stores
 * mSortCondition and records a statistics event. The popup is dismissed after any tap.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class SearchSortOptionClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	public SearchSortOptionClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popupwindow_sort_popular_sales:
			activity.pageNumber = "1";
			// goodsList is emptied before the new first page is requested.
			activity.goodsList.clear();
			// The groups are 0 for popular, 1 for both price options, 2 for sales and 3 for
			// newest. toggleSortOrder runs only when the current sortIndex already matches the
			// group.
			if (activity.sortIndex == 0) {
				activity.toggleSortOrder(0);
			}
			// The codes are "01" popular, "20" price ascending, "21" price descending, "11" sales
			// and "31" newest, each paired with its own mSortCondition below.
			activity.loadGoods("01", "1", activity.pageSize,
					activity.brandId, activity.categoryId,
					activity.effectId, activity.typeId,
					activity.sortType);
			activity.filterButton.setBackgroundResource(R.drawable.search_result_sort_popular_btn);
			activity.mSortCondition = "popular_desc";
			Statistics.onEvent(activity, "搜索结果列表页", "选择排序方式", "排序方式", "人气降序");
			break;
		case R.id.popupwindow_sort_price_ascending:
			activity.pageNumber = "1";
			activity.goodsList.clear();
			if (activity.sortIndex == 1) {
				activity.toggleSortOrder(1);
			}
			activity.loadGoods(
					"20",
					"1",
					activity.pageSize,
					activity.brandId,
					activity.categoryId,
					activity.effectId,
					activity.typeId,
					activity.sortType);
			activity.filterButton.setBackgroundResource(R.drawable.search_result_sort_price_up_btn);
			activity.mSortCondition = "price_asc";
			Statistics.onEvent(activity, "搜索结果列表页", "选择排序方式", "排序方式", "价格升序");
			break;
		case R.id.popupwindow_sort_price_descending:
			activity.pageNumber = "1";
			activity.goodsList.clear();
			// Both price options share group 1, so either one toggles when the other was active.
			if (activity.sortIndex == 1) {
				activity.toggleSortOrder(1);
			}
			activity.loadGoods(
					"21",
					"1",
					activity.pageSize,
					activity.brandId,
					activity.categoryId,
					activity.effectId,
					activity.typeId,
					activity.sortType);
			activity.filterButton.setBackgroundResource(R.drawable.search_result_sort_price_down_btn);
			activity.mSortCondition = "price_desc";
			Statistics.onEvent(activity, "搜索结果列表页", "选择排序方式", "排序方式", "价格降序");
			break;
		case R.id.popupwindow_sort_sales_descending:
			activity.pageNumber = "1";
			activity.goodsList.clear();
			if (activity.sortIndex == 2) {
				activity.toggleSortOrder(2);
			}
			activity.loadGoods(
					"11",
					"1",
					activity.pageSize,
					activity.brandId,
					activity.categoryId,
					activity.effectId,
					activity.typeId,
					activity.sortType);
			activity.filterButton.setBackgroundResource(R.drawable.search_result_sort_sales_down_btn);
			activity.mSortCondition = "buynumber_desc";
			Statistics.onEvent(activity, "搜索结果列表页", "选择排序方式", "排序方式", "销量降序");
			break;
		case R.id.popupwindow_sort_newest_shelves:
			activity.pageNumber = "1";
			activity.goodsList.clear();
			if (activity.sortIndex == 3) {
				activity.toggleSortOrder(3);
			}
			activity.loadGoods(
					"31",
					"1",
					activity.pageSize,
					activity.brandId,
					activity.categoryId,
					activity.effectId,
					activity.typeId,
					activity.sortType);
			activity.filterButton.setBackgroundResource(R.drawable.search_result_sort_newshelf_btn);
			activity.mSortCondition = "discount_asc";
			Statistics.onEvent(activity, "搜索结果列表页", "选择排序方式", "排序方式", "最新上架");
			break;
		default:
			break;
		}
		// Runs for every id, including unknown ones.
		activity.sortPopup.dismiss();
	}
}
