/*
 * On an Enter key press in the search field, takes the trimmed input as the keyword and records it
 * at the head of the search history. It then saves the history to preferences, redraws it and
 * opens the results for that keyword. Input that is blank after trimming does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.selrelor.NewSearchActivity;

public class SearchKeyListener2 implements View.OnKeyListener {

    final NewSearchActivity activity;

    public SearchKeyListener2(NewSearchActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Requiring ACTION_DOWN keeps the key-up half of the same press from running the search a
        // second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            NewSearchActivity.setCurrentKeyword(activity, NewSearchActivity.getSearchInput(activity).getText().toString().trim());
            if (!"".equals(NewSearchActivity.getCurrentKeyword(activity))) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // Removing an existing copy before inserting at index 0 keeps each keyword once,
                // newest first: history [a, b] searched for b becomes [b, a].
                if (NewSearchActivity.getHistoryList(activity).contains(NewSearchActivity.getCurrentKeyword(activity))) {
                    NewSearchActivity.getHistoryList(activity).remove(NewSearchActivity.getCurrentKeyword(activity));
                }
                NewSearchActivity.getHistoryList(activity).add(0, NewSearchActivity.getCurrentKeyword(activity));
                // Each entry gets a leading "#", so [b, a] is stored as "#b#a" under the "history"
                // key; splitting that on "#" yields an empty first piece.
                String temp_history = "";
                for (int i = 0; i < NewSearchActivity.getHistoryList(activity).size(); i++) {
                    temp_history = temp_history + "#" + NewSearchActivity.getHistoryList(activity).get(i);
                }
                NewSearchActivity.getHistoryPrefs(activity).edit().putString("" + "history", temp_history).commit();

                activity.refreshHistory();
                activity.openSearchResult(NewSearchActivity.getCurrentKeyword(activity));
            }
        }
        // Returning false leaves the key event unconsumed for other handlers.
        return false;
    }

}
