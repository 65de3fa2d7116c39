/*
 * Shows the content view with an animation and opens one of four filter popups below the tapped
 * tab. The tab's view id picks which popup opens. Each popup's height comes from
 * SelreLorAdjustTool, measured from its list or grid. The tapped tab is then highlighted.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

/**
 * Opens the filter popup for the tapped tab. The content view is shown first with the cartstart
 * animation; SearchFilterPopupDismissListener hides it again.
 */
public class FilterTabClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	public FilterTabClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contentView.startAnimation(
				AnimationUtils.loadAnimation(activity.mContext, R.anim.cartstart));
		activity.contentView.setVisibility(View.VISIBLE);

		// An id not listed here opens no popup, but the content view has already been shown and
		// the tab is still highlighted below.
		switch (v.getId()) {
		case R.id.sort_trade_mark:
			// The third argument is 1 for the two list-backed popups (brand, type) and 2 for the
			// two grid-backed ones (category, effect). The second argument is 47 for all four.
			activity.brandPopup.setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							activity.brandListView, 47, 1, activity.outMetrics));
			activity.brandPopup.showAsDropDown(v, 0, -6);
			break;
		case R.id.sort_freight_cost:
			activity.categoryPopup.setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							activity.categoryGridView, 47, 2, activity.outMetrics));
			// The x offsets differ per tab (0, -20, -160) and shift the popup left of the tab's
			// edge. Every popup uses a y offset of -6.
			activity.categoryPopup.showAsDropDown(v, -20, -6);
			break;
		case R.id.sort_goods_score:
			activity.effectPopup.setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							activity.effectGridView, 47, 2, activity.outMetrics));
			activity.effectPopup.showAsDropDown(v, -160, -6);
			break;
		case R.id.sort_goods_price:
			activity.typePopup.setHeight(
					(int) SelreLorAdjustTool.getPopupWindowheight(
							activity.typeListView, 47, 1, activity.outMetrics));
			activity.typePopup.showAsDropDown(v, 0, -6);
			break;
		default:
			break;
		}
		// Runs for every id, including the default case.
		activity.highlightSortTab(v.getId());
	}
}
