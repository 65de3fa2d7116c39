/*
 * Keeps the panel in step with the search box. Every change reloads history first, then toggles
 * the clear button, and non-empty text requests suggestions.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{
	final SearchPanel panel;
	SearchTextWatcher(SearchPanel panel){
		this.panel=panel;
	}
	public void afterTextChanged(Editable s) {
		panel.text = s.toString();
		if (panel.text.length() > 0) {
			panel.loadSuggestions();
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		panel.loadHistory();
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count is the number of characters this edit inserted, not the length of the whole text.
		if(count>0)
		{
			panel.clearTextButton.setVisibility(View.VISIBLE);
		}else {
			panel.clearTextButton.setVisibility(View.INVISIBLE);
		}
	}
}
