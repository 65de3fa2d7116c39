/*
 * Runs when a filter popup closes. It fades out and hides the loading view and resets the tabs,
 * the reverse of what FilterButtonClickListener2 does when it opens a popup.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.R;

public class FilterPopupDismissListener3 implements PopupWindow.OnDismissListener {
	final ProductListActivity activity;

	public FilterPopupDismissListener3(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		ProductListActivity.getLoadingView(activity).startAnimation(
				AnimationUtils.loadAnimation(activity.mContext,
						R.anim.alpha_out_anim));
		ProductListActivity.getLoadingView(activity).setVisibility(View.GONE);
		ProductListActivity.resetTabs(activity);
	}
}
