package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.SearchNoResultActivity;

/**
 * The grid's scroll listener. The screen loads no pages, so scrolling asks for nothing.
 */
public class SearchNoResultScrollListener implements AbsListView.OnScrollListener {
	final SearchNoResultActivity activity;

	public SearchNoResultScrollListener(SearchNoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
