/*
 * Reacts to edits in the search input. Before each change it refreshes the history, during the
 * change it toggles the clear button, and afterwards it stores the text and fetches suggestions
 * when the text is not empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.NewSearchActivity;

public class SearchTextWatcher3 implements TextWatcher {

    final NewSearchActivity activity;

    public SearchTextWatcher3(NewSearchActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable arg0) {
        NewSearchActivity.setLastKeyword(activity, arg0.toString());
        if (NewSearchActivity.getLastKeyword(activity).length() > 0) {
            NewSearchActivity.triggerFetch(activity);
        }
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        activity.refreshHistory();
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The value arg3 is the number of characters just inserted, so an insertion shows the
        // clear button and a pure deletion hides it.
        if (arg3 > 0) {
            NewSearchActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        } else {
            NewSearchActivity.getClearButton(activity).setVisibility(View.INVISIBLE);
        }
    }
}
