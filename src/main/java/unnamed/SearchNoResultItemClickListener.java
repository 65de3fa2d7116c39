package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SearchNoResultActivity;

/**
 * The grid's item clicks. The screen gives its grid no adapter, so no item is ever shown or
 * clicked, and nothing says what a click would open: a click does nothing.
 */
public class SearchNoResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchNoResultActivity activity;

	public SearchNoResultItemClickListener(SearchNoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
