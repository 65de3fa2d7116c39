/*
 * When the popup is dismissed, fades out and hides the activity's placeholder view, then clears
 * the tab selection. It does this through the activity's static helpers, so however the popup
 * closes, no overlay or highlighted tab is left behind.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.ActiveMobileActivity;
import com.jm.android.selrelor.R;

public class ActiveMobileDismissListener implements PopupWindow.OnDismissListener {

	final ActiveMobileActivity activity;

	public ActiveMobileDismissListener(ActiveMobileActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onDismiss() {
		Animation fadeOutAnimation = null;
		fadeOutAnimation = AnimationUtils.loadAnimation(activity.mContext, R.anim.fade_out);
		ActiveMobileActivity.getPlaceholderView(activity).startAnimation(
				fadeOutAnimation);
		ActiveMobileActivity.getPlaceholderView(activity).setVisibility(View.GONE);
		ActiveMobileActivity.clearTabSelectionOf(activity);
	}
}
