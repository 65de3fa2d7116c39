/*
 * Runs a search from a tapped history row. The tapped text becomes the current keyword and moves
 * to the front of the activity's history list. The whole list is then written back to preferences
 * before the history view is refreshed and the results are opened.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewSearchActivity;

class HistoryItemClickListener4 implements View.OnClickListener {

	final HistoryListAdapter adapter;
	final String text;

	HistoryItemClickListener4(HistoryListAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View v) {

		NewSearchActivity
				.setCurrentKeyword(adapter.searchActivity, text);

		// Removing an existing entry first keeps the keyword from appearing twice; for example,
		// history [b, a] with a tapped becomes [a, b].
		if (NewSearchActivity
				.getHistoryList(adapter.searchActivity)
				.contains(
						NewSearchActivity.getCurrentKeyword(adapter.searchActivity))) {
			NewSearchActivity.getHistoryList(adapter.searchActivity)
					.remove(NewSearchActivity.getCurrentKeyword(adapter.searchActivity));
		}

		NewSearchActivity.getHistoryList(adapter.searchActivity).add(0, NewSearchActivity.getCurrentKeyword(adapter.searchActivity));

		String keywords = "";

		// Each entry is prefixed with '#', so [a, b] is stored as "#a#b" and an empty list as an
		// empty string.
		for (int i = 0; i < NewSearchActivity
				.getHistoryList(adapter.searchActivity).size(); i++) {

			String keyword = (String) NewSearchActivity.getHistoryList(adapter.searchActivity).get(
					i);

			keywords += "#" + keyword;

		}

		NewSearchActivity.getHistoryPrefs(adapter.searchActivity).edit()
				.putString("history", keywords)
				.commit();

		adapter.searchActivity.refreshHistory();

		adapter.searchActivity.openSearchResult(NewSearchActivity
				.getCurrentKeyword(adapter.searchActivity));

	}
}
