/*
 * Runs a search from a tapped tag. The keyword becomes the current keyword, moves to the front of
 * the activity's history list without duplicates, and the list is saved to preferences as
 * '#'-prefixed entries. The history view then refreshes and the results open. A statistics event
 * records the search, labelled by the adapter's tagType and categoryName.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewSearchActivity;
import com.jm.android.selrelor.statistics.Statistics;

class SearchTagClickListener2 implements View.OnClickListener {

	final SearchTagAdapter2 adapter;
	final String keyword;

	SearchTagClickListener2(SearchTagAdapter2 adapter, String keyword) {
		this.adapter = adapter;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		NewSearchActivity.setCurrentKeyword(adapter.searchActivity, keyword);

		// Removing the old entry first keeps one copy; for example, [x, k] tapped on k becomes [k,
		// x] and is stored as "#k#x".
		if (NewSearchActivity.getHistoryList(adapter.searchActivity).contains(NewSearchActivity.getCurrentKeyword(adapter.searchActivity))) {
			NewSearchActivity.getHistoryList(adapter.searchActivity).remove(NewSearchActivity.getCurrentKeyword(adapter.searchActivity));
		}

		NewSearchActivity.getHistoryList(adapter.searchActivity).add(0, NewSearchActivity.getCurrentKeyword(adapter.searchActivity));

		String keywords = "";

		for (int i = 0; i < NewSearchActivity.getHistoryList(adapter.searchActivity)
				.size(); i++) {

			String keyword = (String) NewSearchActivity.getHistoryList(adapter.searchActivity).get(i);

			keywords += "#" + keyword;

		}

		NewSearchActivity.getHistoryPrefs(adapter.searchActivity).edit().putString("history", keywords).commit();
		adapter.searchActivity.refreshHistory();
		adapter.searchActivity.openSearchResult(NewSearchActivity.getCurrentKeyword(adapter.searchActivity));

		// tagType 0, 1 and 2 append the keyword to a hot-search category, brand or effect label.
		// Any other value, including the adapter's default -1, logs a fixed custom-search label
		// without the keyword.
		switch (adapter.tagType) {
		case 0:
			Statistics.onEvent(adapter.searchActivity, "搜索分类抽屉", adapter.categoryName
					+ "搜索", "热搜分类=" + NewSearchActivity.getCurrentKeyword(adapter.searchActivity));
			break;

		case 1:
			Statistics.onEvent(adapter.searchActivity, "搜索分类抽屉", adapter.categoryName
					+ "搜索", "热搜品牌=" + NewSearchActivity.getCurrentKeyword(adapter.searchActivity));
			break;

		case 2:
			Statistics.onEvent(adapter.searchActivity, "搜索分类抽屉", adapter.categoryName
					+ "搜索", "热搜功效=" + NewSearchActivity.getCurrentKeyword(adapter.searchActivity));
			break;

		default:
			Statistics.onEvent(adapter.searchActivity, "搜索分类抽屉", adapter.categoryName
					+ "搜索", "自定义搜索");
			break;
		}
	}
}
