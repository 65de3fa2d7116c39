/*
 * Applies suggestion results posted by SuggestionLoader, on the thread whose Looper this handler
 * was created with. 555 shows the fetched suggestions, and 666 shows the panel's message as the
 * only row. Each case rebuilds the adapter and sizes the list at 50 scaled units per row.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchHandler extends Handler{
	final SearchPanel panel;
	SearchHandler(SearchPanel panel){
		this.panel=panel;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 555:
			panel.suggestions = panel.suggestionHandler.listData;
			panel.clearHistoryButton.setVisibility(View.GONE);
			panel.suggestionAdapter = new SuggestionAdapter2(panel,panel.suggestions, panel.context);
			panel.suggestionListView.setAdapter(panel.suggestionAdapter);
			panel.setListHeight(panel.suggestionListView, panel.metrics, panel.suggestions.size(), 50);
			break;
		case 666:
			panel.suggestions = panel.suggestionHandler.listData;
			// suggestions is the same list object as the handler's listData, so this empties that
			// list too.
			panel.suggestions.clear();
			panel.suggestions.add(panel.message);
			panel.clearHistoryButton.setVisibility(View.GONE);
			panel.suggestionAdapter = new SuggestionAdapter2(panel,panel.suggestions, panel.context);
			panel.suggestionListView.setAdapter(panel.suggestionAdapter);
			panel.setListHeight(panel.suggestionListView, panel.metrics, panel.suggestions.size(), 50);
			break;
		default:
			break;
		}
	}
}
