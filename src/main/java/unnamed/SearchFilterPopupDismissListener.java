/*
 * When a popup using this listener closes, it plays the cartend animation on the content view,
 * hides that view and resets the sort tabs. This undoes what FilterTabClickListener does on
 * opening.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchResultActivity;

public class SearchFilterPopupDismissListener implements PopupWindow.OnDismissListener {
	final SearchResultActivity activity;

	public SearchFilterPopupDismissListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.contentView.startAnimation(
				AnimationUtils.loadAnimation(activity.mContext, R.anim.cartend));
		activity.contentView.setVisibility(View.GONE);
		// Tab styling is reset after the content view is hidden.
		activity.resetSortTabs();
	}
}
