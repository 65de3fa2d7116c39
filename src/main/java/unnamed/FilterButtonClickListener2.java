/*
 * Opens one of four filter popups under the tapped button. It fades in the loading view, sizes the
 * popup for its list or grid, shows it as a drop-down and marks the tapped tab as selected.
 * FilterPopupDismissListener3 holds the matching steps for when a popup closes.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class FilterButtonClickListener2 implements View.OnClickListener {
	final ProductListActivity activity;

	public FilterButtonClickListener2(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The loading view fades in and becomes visible before the switch, so this happens for any
		// tapped id, even one that matches no case.
		ProductListActivity.getLoadingView(activity).startAnimation(
				AnimationUtils.loadAnimation(activity.mContext,
						R.anim.alpha_in_anim));
		ProductListActivity.getLoadingView(activity)
				.setVisibility(View.VISIBLE);

		switch (v.getId()) {
		case R.id.product_list_brand_button: {
			// Height comes from getPopupWindowheight with the list or grid, 47, the value 1 for
			// the two lists or 2 for the two grids, and the screen metrics; the int cast drops any
			// fraction.
			ProductListActivity.getBrandPopup(activity).setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							ProductListActivity.getBrandList(activity), 47, 1,
							activity.outMetrics));
			ProductListActivity.getBrandPopup(activity).showAsDropDown(v, 0,
					-6);
			break;
		}
		case R.id.product_list_category_button: {
			ProductListActivity.getCategoryPopup(activity).setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							ProductListActivity.getCategoryGrid(activity), 47, 2,
							activity.outMetrics));
			ProductListActivity.getCategoryPopup(activity).showAsDropDown(v,
					-20, -6);
			break;
		}
		case R.id.product_list_effect_button: {
			ProductListActivity.getEffectPopup(activity).setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							ProductListActivity.getEffectGrid(activity), 47, 2,
							activity.outMetrics));
			// Each popup has its own x offset (0 for brand and sort, -20 for category, -160 for
			// effect), and all four share a y offset of -6.
			ProductListActivity.getEffectPopup(activity).showAsDropDown(v, -160,
					-6);
			break;
		}
		case R.id.product_list_sort_button: {
			ProductListActivity.getSortPopup(activity).setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							ProductListActivity.getSortList(activity), 47, 1,
							activity.outMetrics));
			ProductListActivity.getSortPopup(activity).showAsDropDown(v, 0, -6);
			break;
		}
		}
		// selectTab runs after the switch with the raw view id, whichever case matched.
		ProductListActivity.selectTab(activity, v.getId());
	}
}
