/*
 * Runs when a popup window closes: it starts the fade animation on the activity's overlay view,
 * then hides the overlay, and then resets the activity's tabs, all through static helpers on the
 * activity.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.R;

public class ActiveListDismissListener implements PopupWindow.OnDismissListener {

	private final ActiveListActivity activity;

	public ActiveListDismissListener(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		ActiveListActivity.getOverlayView(activity).startAnimation(AnimationUtils
				.loadAnimation(activity.mContext, R.anim.fade_anim));
		// Set right after the fade starts, so the overlay leaves the layout without waiting for
		// the animation to end.
		ActiveListActivity.getOverlayView(activity).setVisibility(View.GONE);

		ActiveListActivity.resetTabs(activity);
	}
}
