/*
 * Handles clicks on four filter buttons of an ActiveMobileActivity. First it slides in and shows
 * the activity's placeholder view. Then it sizes and opens the drop-down popup that matches the
 * clicked button, and finally it marks that button's tab as selected. Each popup height comes from
 * SelreLorAdjustTool.getPopupWindowheight, given the popup's list or grid, the value 47, a third
 * argument of 1 for the list popups and 2 for the grid popups, and the activity's display metrics.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.ActiveMobileActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class ActiveMobileClickListener2 implements View.OnClickListener {
	final ActiveMobileActivity activity;

	public ActiveMobileClickListener2(ActiveMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The placeholder is animated and shown on every click, even for an id that matches no
		// case below.
		ActiveMobileActivity.getPlaceholderView(activity).startAnimation(AnimationUtils.loadAnimation(((ActiveMobileActivity) activity).mContext, R.anim.push_left_in));
		ActiveMobileActivity.getPlaceholderView(activity).setVisibility(View.VISIBLE);
		switch (v.getId()) {
			case R.id.sort_btn: {
				ActiveMobileActivity.getSortPopup(activity).setHeight((int) SelreLorAdjustTool.getPopupWindowheight(ActiveMobileActivity.getSortListView(activity), 47, 1, activity.outMetrics));
				// The popups differ only in horizontal offset: 0 for sort and price, -20 for
				// category and -160 for effect. All four are shifted up by 6 pixels.
				ActiveMobileActivity.getSortPopup(activity).showAsDropDown(v, 0, -6);
			}
				break;

			case R.id.category_btn: {
				ActiveMobileActivity.getCategoryPopup(activity).setHeight((int) SelreLorAdjustTool.getPopupWindowheight(ActiveMobileActivity.getCategoryGrid(activity), 47, 2, activity.outMetrics));
				ActiveMobileActivity.getCategoryPopup(activity).showAsDropDown(v, -20, -6);
			}
				break;

			case R.id.effect_btn: {
				ActiveMobileActivity.getEffectPopup(activity).setHeight((int) SelreLorAdjustTool.getPopupWindowheight(ActiveMobileActivity.getEffectGrid(activity), 47, 2, activity.outMetrics));
				ActiveMobileActivity.getEffectPopup(activity).showAsDropDown(v, -160, -6);
			}
				break;

			case R.id.price_btn: {
				ActiveMobileActivity.getPricePopup(activity).setHeight((int) SelreLorAdjustTool.getPopupWindowheight(ActiveMobileActivity.getPriceListView(activity), 47, 1, activity.outMetrics));
				ActiveMobileActivity.getPricePopup(activity).showAsDropDown(v, 0, -6);
			}
				break;
		}

		// This runs after the switch, so the tab state is updated even when the id opened no
		// popup.
		ActiveMobileActivity.selectTabFor(activity, v.getId());
	}
}
