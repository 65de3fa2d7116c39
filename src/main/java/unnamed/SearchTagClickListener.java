/*
 * Runs a search when a tag is tapped, with the same history update as SearchHistoryClickListener.
 * The keyword moves to the front of the panel's history, the list is saved to the "history"
 * preference as '#'-joined text and reloaded, an event is logged, and the search starts.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.statistics.Statistics;

/**
 * 标签点击事件
 *
 */
class SearchTagClickListener implements View.OnClickListener{

		final SearchTagAdapter adapter;
		final String keyword;
		
		SearchTagClickListener(SearchTagAdapter adapter,String keyword){
			super();
			this.adapter = adapter;
			this.keyword = keyword;
		}
		
		public void onClick(View view) {
			
			String history = "";
			adapter.owner.keyword = keyword;
			if(adapter.owner.history.contains(adapter.owner.keyword)){
				adapter.owner.history.remove(adapter.owner.keyword);
			}
			adapter.owner.history.add(0, adapter.owner.keyword);
			for(int i = 0; i < adapter.owner.history.size(); i++){
				history += "#" + adapter.owner.history.get(i);
			}
			adapter.owner.prefs.edit().putString("history", history).commit();
			adapter.owner.loadHistory();
			// Logged with the search-button label, unlike the history listener's label.
			Statistics.onEvent(adapter.owner.context, "搜索分类抽屉", adapter.owner.defaultSearchTag, "自定义搜索", "点击搜索按钮");
			adapter.owner.startSearch(adapter.owner.keyword);
			
		}

}//end SearchTagClickListener
