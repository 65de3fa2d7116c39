package unnamed;

import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

/**
 * Builds the request parameters for one page of results, sends the request and reports the outcome
 * to the activity's UI handler as message 222, 333 or 444.
 */
public class SearchResultTask implements Runnable {
	final SearchResultActivity activity;
	final String sort;
	final String page;
	final String rowsPerPage;
	final String brandId;
	final String categoryId;
	final String functionId;
	final String minPrice;
	final String maxPrice;

	public SearchResultTask(SearchResultActivity activity, String sort, String page, String rowsPerPage,
			String brandId, String categoryId, String functionId, String minPrice, String maxPrice) {
		this.activity = activity;
		this.sort = sort;
		this.page = page;
		this.rowsPerPage = rowsPerPage;
		this.brandId = brandId;
		this.categoryId = categoryId;
		this.functionId = functionId;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
	}

	@Override
	public void run() {
		// 通过关键词搜索
		if (SearchResultActivity.getKeyword(activity) != null) {
			SearchResultActivity.setSortId(activity, "search/data.json");
			SearchResultActivity.getParamMap(activity).put("path", SearchResultActivity.getSortId(activity));
			SearchResultActivity.getParamMap(activity).put("search", SearchResultActivity.getKeyword(activity));
		} else if (SearchResultActivity.getScopeId(activity) != null) {
			// 通过广告位/分类
			SearchResultActivity.setSortId(activity, "promo_cards/allow_product_list.json");
			SearchResultActivity.getParamMap(activity).put("path", SearchResultActivity.getSortId(activity));
			SearchResultActivity.getParamMap(activity).put("scope_id", SearchResultActivity.getScopeId(activity));
		}

		// These keys are written on every run and overwrite the previous page's values in the
		// shared parameter map.
		SearchResultActivity.getParamMap(activity).put("sort", sort);
		SearchResultActivity.getParamMap(activity).put("page", page);
		SearchResultActivity.getParamMap(activity).put("rows_per_page", rowsPerPage);
		SearchResultActivity.getParamMap(activity).put("brand_id", brandId);
		SearchResultActivity.getParamMap(activity).put("category_id", categoryId);
		SearchResultActivity.getParamMap(activity).put("function_id", functionId);
		SearchResultActivity.getParamMap(activity).put("min_price", minPrice);
		SearchResultActivity.getParamMap(activity).put("max_price", maxPrice);

		int getFlag = SelreLorConnective.GetRequestAndParse(activity,
				SearchResultActivity.getSortId(activity),
				SearchResultActivity.getParamMap(activity),
				activity.resultHandler);

		// Nothing is reported once the activity is finishing or has no UI handler.
		if (SearchResultActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if (getFlag == 1) {
				// The message is stored before sending so the handler can read it. A flag of 1
				// with result "1" posts 222; any other result posts 333.
				activity.m_sMessage = activity.resultHandler.message;
				if ("1".equals(activity.resultHandler.result)) {
					SearchResultActivity.getUiHandler(activity).sendEmptyMessage(222);
				} else {
					SearchResultActivity.getUiHandler(activity).sendEmptyMessage(333);
				}
			} else {
				// Any other flag posts 444 with the prompt text for that flag.
				activity.m_sMessage = SelreLorConnective.getPromptMsg(getFlag);
				SearchResultActivity.getUiHandler(activity).sendEmptyMessage(444);
			}
		}
	}
}
