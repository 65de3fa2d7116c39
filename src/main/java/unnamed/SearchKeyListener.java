/*
 * Submits a search when Enter goes down in the search box. The trimmed text becomes the keyword,
 * moves to the front of the saved history, and opens the result screen; empty text does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.selrelor.SelreLorBaseActivity;

class SearchKeyListener implements View.OnKeyListener{
	final SearchPanel panel;
	SearchKeyListener(SearchPanel panel){
		this.panel=panel;
	}
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				panel.keyword = panel.searchInput.getText().toString().trim();
				if("".equals(panel.keyword)){
				}else {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) panel.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(((SelreLorBaseActivity)panel.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					if (panel.history.contains(panel.keyword)) {
						panel.history.remove(panel.keyword);
					}
					// History is saved with "#" before each entry, so ["b", "a"] becomes "#b#a".
					// loadHistory splits this on "#" and skips the blank first piece.
					panel.history.add(0, panel.keyword);
					String tmp = "";
					for (int i = 0; i < panel.history.size(); i++) {
						tmp += "#" + panel.history.get(i);
					}
					panel.prefs.edit().putString("history", tmp).commit();
					panel.loadHistory();
					panel.startSearch(panel.keyword);
				}
				
			}
		}	
		// Returning false leaves the key unconsumed, so the EditText still receives it.
		return false;
	}
}
