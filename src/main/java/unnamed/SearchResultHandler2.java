/*
 * Shows search suggestions on the handler's thread after a fetch. The code 555 lists the fetched
 * suggestions, and 666 lists only the pending keyword in their place. Both cases rebuild a
 * HistoryListAdapter over the new list and hide the clear-history button, since the rows are
 * suggestions. They then call adjustListHeight with the row count.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.NewSearchActivity;

public class SearchResultHandler2 extends Handler {

    final NewSearchActivity activity;

    public SearchResultHandler2(NewSearchActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 555:
                NewSearchActivity.setSuggestionList(activity, NewSearchActivity.getSuggestionHandler(activity).listData);
                NewSearchActivity.getClearHistoryButton(activity).setVisibility(View.INVISIBLE);
                NewSearchActivity.setSearchAdapter(activity, new HistoryListAdapter(activity, NewSearchActivity.getSuggestionList(activity), activity));
                NewSearchActivity.getSuggestionListView(activity).setAdapter(NewSearchActivity.getSearchAdapter(activity));
                // Passes the display metrics, the current row count and 50 to adjustListHeight.
                NewSearchActivity.adjustListHeight(activity, NewSearchActivity.getSuggestionListView(activity), activity.metrics, NewSearchActivity.getSuggestionList(activity).size(), 50);
                break;
            case 666:
                NewSearchActivity.setSuggestionList(activity, NewSearchActivity.getSuggestionHandler(activity).listData);
                // The list taken from the suggestion handler is emptied and refilled with
                // pendingKeyword alone, so the one row offered is the user's own text.
                NewSearchActivity.getSuggestionList(activity).clear();
                NewSearchActivity.getSuggestionList(activity).add(activity.pendingKeyword);
                NewSearchActivity.getClearHistoryButton(activity).setVisibility(View.INVISIBLE);
                NewSearchActivity.setSearchAdapter(activity, new HistoryListAdapter(activity, NewSearchActivity.getSuggestionList(activity), activity));
                NewSearchActivity.getSuggestionListView(activity).setAdapter(NewSearchActivity.getSearchAdapter(activity));
                NewSearchActivity.adjustListHeight(activity, NewSearchActivity.getSuggestionListView(activity), activity.metrics, NewSearchActivity.getSuggestionList(activity).size(), 50);
                break;
            default:
                break;
        }
    }
}
