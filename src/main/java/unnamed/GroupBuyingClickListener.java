/*
 * Opens the filter popup that belongs to the tapped title on the group-buying screen. Each tap
 * fades in the popup mask and sizes the matching popup from its item list, the display metrics and
 * two fixed arguments. It then drops the popup below the tapped view and records that view's id as
 * the selected title.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.GroupBuyingActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

/**
 * 设置团购页标题筛选列表控件的监听器
 * 
 * 
 */
public class GroupBuyingClickListener implements View.OnClickListener {
	private GroupBuyingActivity activity;

	public GroupBuyingClickListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Animation appearAnimation = AnimationUtils
				.loadAnimation(GroupBuyingActivity.getActivityContext(activity),
						R.anim.popup_appear);
		// The mask is animated and shown before the switch, so an id with no case here still gets
		// the mask and is still recorded as the selected title, but opens no popup.
		GroupBuyingActivity.getPopupMask(activity).startAnimation(appearAnimation);
		GroupBuyingActivity.getPopupMask(activity).setVisibility(View.VISIBLE);

		switch (v.getId()) {
		case R.id.title_category:
			// Height is set before showAsDropDown so the popup opens at its final size.
			GroupBuyingActivity.getCategoryPopup(activity)
					.setHeight(
							(int) SelreLorAdjustTool.getPopupWindowheight(
									activity.categoryItems,
									47,
									1, activity.outMetrics));
			GroupBuyingActivity.getCategoryPopup(activity).showAsDropDown(v, 0, -6);
			break;
		case R.id.title_brand:
			GroupBuyingActivity.getBrandPopup(activity)
					.setHeight(
							(int) SelreLorAdjustTool.getPopupWindowheight(
									activity.brandItems,
									47,
									2, activity.outMetrics));
			GroupBuyingActivity.getBrandPopup(activity).showAsDropDown(v, -20, -6);
			break;
		case R.id.title_effect:
			GroupBuyingActivity.getEffectPopup(activity)
					.setHeight(
							(int) SelreLorAdjustTool.getPopupWindowheight(
									activity.effectItems,
									47,
									2, activity.outMetrics));
			GroupBuyingActivity.getEffectPopup(activity).showAsDropDown(v, -160, -6);
			break;
		case R.id.title_function:
			GroupBuyingActivity.getFunctionPopup(activity)
					.setHeight(
							(int) SelreLorAdjustTool.getPopupWindowheight(
									GroupBuyingActivity.getFunctionItems(activity),
									47,
									1, activity.outMetrics));
			GroupBuyingActivity.getFunctionPopup(activity).showAsDropDown(v, 0, -6);
			break;
		}
		GroupBuyingActivity.setSelectedTitleId(activity, v.getId());
	}
}
