/*
 * Loads one page of search results. It writes the request parameters into the activity's shared
 * paramMap and issues the request through SelreLorConnective into resultHandler. The outcome is
 * posted to uiHandler as 222 when result is "1", 333 for any other result, and 444 when the
 * request itself fails, with the text left in m_sMessage.
 */
package unnamed;

import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SearchResultTask implements Runnable {
	final SearchResultActivity activity;
	/**
	 * Each filter value is captured when the task is built, so later changes on the activity do
	 * not affect this run.
	 */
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
		if (activity.keyword != null) {
			activity.sortId = "search/data.json";
			activity.paramMap.put("path", activity.sortId);
			activity.paramMap.put("search", activity.keyword);
		} else if (activity.scopeId != null) {
			// 通过广告位/分类
			activity.sortId = "promo_cards/allow_product_list.json";
			activity.paramMap.put("path", activity.sortId);
			activity.paramMap.put("scope_id", activity.scopeId);
		}

		// Only these eight keys are rewritten. Keys put by an earlier run, such as search or
		// scope_id, stay in the shared map.
		activity.paramMap.put("sort", sort);
		activity.paramMap.put("page", page);
		activity.paramMap.put("rows_per_page", rowsPerPage);
		activity.paramMap.put("brand_id", brandId);
		activity.paramMap.put("category_id", categoryId);
		activity.paramMap.put("function_id", functionId);
		activity.paramMap.put("min_price", minPrice);
		activity.paramMap.put("max_price", maxPrice);

		// A flag of 1 means the response was fetched and parsed into resultHandler. Other values
		// are turned into text by getPromptMsg.
		int getFlag = SelreLorConnective.GetRequestAndParse(activity,
				activity.sortId,
				activity.paramMap,
				activity.resultHandler);

		// Nothing is posted once the activity is finishing or has no uiHandler.
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (getFlag == 1) {
				// m_sMessage is set before the message is sent, so the handler can read it.
				activity.m_sMessage = activity.resultHandler.message;
				if ("1".equals(activity.resultHandler.result)) {
					activity.uiHandler.sendEmptyMessage(222);
				} else {
					activity.uiHandler.sendEmptyMessage(333);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(getFlag);
				activity.uiHandler.sendEmptyMessage(444);
			}
		}
	}
}
