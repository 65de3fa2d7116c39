/*
 * Fetches search suggestions for the activity's last keyword through a memory-cached request and
 * reports the outcome to the activity's UI handler. On success, the parsed SearchSuggestionHandler
 * is stored on the activity and its message placed in pendingKeyword. The UI handler then gets 555
 * or 666 depending on the result flag, or 444 with a prompt text when the request fails.
 */
package unnamed;

import com.jm.android.selrelor.NewSearchActivity;
import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchSuggestionTask implements Runnable {

	final NewSearchActivity activity;
	
	public SearchSuggestionTask(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword", NewSearchActivity.getLastKeyword(activity));

		// A fresh handler is installed first, so the message and result read below come from it
		// when the request yields an empty list.
		NewSearchActivity.setSuggestionHandler(activity, new SearchSuggestionHandler());

		List<Object> list = new ArrayList<Object>();

		// cached for one day
		int ret = SelreLorConnective
				.GetRequestAndParseByMemCache(activity,
						"search/suggestion.json", params,
						NewSearchActivity.getSuggestionHandler(activity), list, true, 24 * 3600L, false);

		// Checked after the request returns, before any activity state is written or a message is
		// sent.
		if (NewSearchActivity.getUiHandler(activity) == null
				|| activity == null || activity.isFinishing()) {
			return;
		}

		if (ret == 1) {
			if (list.size() > 0) {
				NewSearchActivity.setSuggestionHandler(activity, (SearchSuggestionHandler) list.get(0));
			}
			activity.pendingKeyword = NewSearchActivity.getSuggestionHandler(activity).message;
			// A result other than 1 or 0 sends no message.
			if (1 == NewSearchActivity.getSuggestionHandler(activity).result) {
				NewSearchActivity.getUiHandler(activity).sendMessage(
						NewSearchActivity.getUiHandler(activity).obtainMessage(555));
			} else if (NewSearchActivity.getSuggestionHandler(activity).result == 0) {
				NewSearchActivity.getUiHandler(activity).sendMessage(
						NewSearchActivity.getUiHandler(activity).obtainMessage(666));
			}
		} else {
			activity.pendingKeyword = SelreLorConnective.getPromptMsg(ret);
			NewSearchActivity.getUiHandler(activity).sendMessage(
					NewSearchActivity.getUiHandler(activity).obtainMessage(444));
		}

	}

}
