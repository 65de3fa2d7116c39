package unnamed;

import android.view.View;

import com.jm.android.selrelor.SearchNoResultActivity;

/**
 * The title's back button ("返回"): closes the screen.
 */
public class SearchNoResultBackClickListener implements View.OnClickListener {
	final SearchNoResultActivity activity;

	public SearchNoResultBackClickListener(SearchNoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
