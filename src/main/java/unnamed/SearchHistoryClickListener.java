/*
 * Handles a tap on a history suggestion. It moves the keyword to the front of the panel's history,
 * saves the list to preferences as '#'-prefixed text, reloads the history view, logs an analytics
 * event and starts the search.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.statistics.Statistics;

class SearchHistoryClickListener	implements android.view.View.OnClickListener
{

    final SuggestionAdapter2 owner;
	final String keyword;
	
	SearchHistoryClickListener(SuggestionAdapter2 owner, final String keyword){
		super();
		this.owner = owner;
		this.keyword = keyword;
	}
	
	@Override
	public void onClick(View view) {
		
		String history = "";
		owner.panel.keyword = keyword;
		// Removing before inserting keeps each keyword once: history [a, b, c] with b tapped
		// becomes [b, a, c], stored as "#b#a#c".
		if(owner.panel.history.contains(owner.panel.keyword)){
			owner.panel.history.remove(owner.panel.keyword);
		}
		owner.panel.history.add(0, owner.panel.keyword);
		for (int i = 0; i < owner.panel.history.size(); i++){
			history += "#" + owner.panel.history.get(i);
		}
		owner.panel.prefs.edit().putString("history", history).commit();
		owner.panel.loadHistory();
		Statistics.onEvent(owner.panel.context, "搜索分类抽屉", owner.panel.defaultSearchTag, "自定义搜索", "点击搜索历史");
		owner.panel.startSearch(owner.panel.keyword);
		
	}

}//end SearchHistoryClickListener
