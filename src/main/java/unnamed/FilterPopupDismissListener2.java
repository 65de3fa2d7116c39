/*
 * When the group buying filter popup closes, this plays an animation on the mask view, hides that
 * view and clears the tab selection. All three steps go through static accessors on the activity.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.GroupBuyingActivity;

public class FilterPopupDismissListener2 implements PopupWindow.OnDismissListener {

	final GroupBuyingActivity activity;

	public FilterPopupDismissListener2(GroupBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		GroupBuyingActivity.getMaskView(activity).startAnimation(AnimationUtils.loadAnimation(activity.context, 2130968579));
		GroupBuyingActivity.getMaskView(activity).setVisibility(View.GONE);
		GroupBuyingActivity.clearTabSelection(activity);
	}
}
