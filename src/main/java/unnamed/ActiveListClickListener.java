/*
 * Click handler for the filter tabs of ActiveListActivity. It fades in the overlay view, opens the
 * drop-down popup that belongs to the clicked tab, and then marks that tab as selected. Before
 * each popup is shown below its button, its height is set from the popup's list or grid through
 * SelreLorAdjustTool.getPopupWindowheight. A click on any other view id still shows the overlay
 * and calls selectTab.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class ActiveListClickListener implements View.OnClickListener
{
	private final ActiveListActivity activity;
	
	public ActiveListClickListener(ActiveListActivity _activity)
	{
		activity = _activity;
	}
	
	public void onClick(View v)
	{
		// The overlay animation and visibility are applied before the switch, so they happen on
		// every click.
		Animation showAnim = AnimationUtils.loadAnimation(activity.mContext, R.anim.alpha_out);
		ActiveListActivity.getOverlayView(activity).startAnimation(showAnim);
		ActiveListActivity.getOverlayView(activity).setVisibility(View.VISIBLE);

		switch(v.getId())
		{
			case R.id.btn_brand:
			{
				// Height comes from the brand list with the arguments 47 and 1. The list-based
				// tabs (brand, price) pass 1, while the grid-based tabs (category, effect) pass 2.
				ActiveListActivity.getBrandPopup(activity)
				.setHeight((int)SelreLorAdjustTool.getPopupWindowheight(ActiveListActivity.getBrandList(activity), 
						47,
						1, activity.outMetrics));
				ActiveListActivity.getBrandPopup(activity).showAsDropDown(v, 0, -6);
				break;
			}
			case R.id.btn_category:
			{
				ActiveListActivity.getCategoryPopup(activity)
				.setHeight((int)SelreLorAdjustTool.getPopupWindowheight(ActiveListActivity.getCategoryGrid(activity), 
						47, 
						2, activity.outMetrics));
				// The x offsets differ per tab (0, -20, -160) and shift the popup left of its
				// button; the y offset is -6 for all four tabs.
				ActiveListActivity.getCategoryPopup(activity).showAsDropDown(v, -20, -6);
				break;
			}
			case R.id.btn_effect:
			{
				ActiveListActivity.getEffectPopup(activity)
				.setHeight((int)SelreLorAdjustTool.getPopupWindowheight(ActiveListActivity.getEffectGrid(activity), 
						47, 
						2, activity.outMetrics));
				ActiveListActivity.getEffectPopup(activity).showAsDropDown(v, -160, -6);
				break;
			}
			case R.id.btn_price:
			{
				ActiveListActivity.getPricePopup(activity)
				.setHeight((int)SelreLorAdjustTool.getPopupWindowheight(ActiveListActivity.getPriceList(activity), 
						47, 
						1, activity.outMetrics));
				ActiveListActivity.getPricePopup(activity).showAsDropDown(v, 0, -6);
				break;
			}
		}
		// Runs after the popup is shown, whichever id was clicked.
		ActiveListActivity.selectTab(activity, v.getId());
	}
}
