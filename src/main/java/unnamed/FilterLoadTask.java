/*
 * Runnable that fetches one page of filtered products from "mall/filter.json" on a worker thread
 * and reports the outcome to the activity's handler. It writes into the activity's shared filter
 * map: the search, sort and paging values passed in, plus brand, category, function and price
 * bounds read from the activity. GetRequestAndParse then fills the activity's filterHandler. The
 * outcome becomes message 222, 333 or 444, the codes ProductListHandler switches on.
 */
package unnamed;

import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class FilterLoadTask implements Runnable {

	final ProductListActivity activity;
	final String search;
	final String sort;
	final String page;
	final String rowsPerPage;

	public FilterLoadTask(ProductListActivity act, String search, String sort,
			String page, String rowsPerPage) {
		activity = act;
		this.search = search;
		this.sort = sort;
		this.page = page;
		this.rowsPerPage = rowsPerPage;
	}

	public void run() {
		// The path is stored on the activity and then read back, so the map's "path" entry and the
		// request path are the same value.
		ProductListActivity.setPendingFilter(activity, "mall/filter.json");
		ProductListActivity.getFilterParams(activity).put("path",
				ProductListActivity.getPendingFilter(activity));
		ProductListActivity.getFilterParams(activity).put("search",
				search);
		ProductListActivity.getFilterParams(activity).put("sort", sort);
		ProductListActivity.getFilterParams(activity).put("page", page);
		ProductListActivity.getFilterParams(activity).put("rows_per_page",
				rowsPerPage);
		ProductListActivity.getFilterParams(activity).put("brand_id",
				ProductListActivity.getBrandId(activity));
		ProductListActivity.getFilterParams(activity).put("category_id",
				ProductListActivity.getCategoryId(activity));
		ProductListActivity.getFilterParams(activity).put("function_id",
				ProductListActivity.getFunctionId(activity));
		ProductListActivity.getFilterParams(activity).put("min_price",
				activity.minPrice);
		ProductListActivity.getFilterParams(activity).put("max_price",
				activity.maxPrice);
		// Only a result of 1 reads the parsed filterHandler; any other code is turned into user
		// text by getPromptMsg.
		int result = SelreLorConnective.GetRequestAndParse(
				activity,
				ProductListActivity.getPendingFilter(activity),
				ProductListActivity.getFilterParams(activity),
				activity.filterHandler);

		// No message is posted once the activity is finishing, so a closed screen gets no dialog.
		if (activity.handler != null && activity != null
				&& !activity.isFinishing()) {
			if (result == 1) {
				activity.m_sMessage = activity.filterHandler.message;
				// Compared as a string: a result of "1" posts 222; any other value, null included,
				// posts 333.
				if ("1".equals(activity.filterHandler.result)) {
					activity.handler.sendEmptyMessage(222);
				} else {
					activity.handler.sendEmptyMessage(333);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				activity.handler.sendEmptyMessage(
						444);
			}
		}
	}
}
