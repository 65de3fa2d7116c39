/*
 * Opens the filter popup that matches the tapped top button of the special-sale screen. Every tap
 * first fades in the page cover view. The matching case then logs an event and shows its popup
 * under the button; the brand, category and effect cases first have the activity prepare the
 * popup's view, while the sort popup needs no such step.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class FilterButtonClickListener3 implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;

	public FilterButtonClickListener3(SpecialTimeSaleActivity specialTimeSaleActivity) {
		activity = specialTimeSaleActivity;
	}

	@Override
	public void onClick(View v) {
		activity.mSptPageCoverView.startAnimation(AnimationUtils.loadAnimation(activity.mContext,
				R.anim.alpha_action));
		activity.mSptPageCoverView.setVisibility(View.VISIBLE);
		switch (v.getId()) {
		case R.id.spt_top_filter_brand:
			Statistics.onEvent(activity, "今日团购", "点开品牌筛选");
			activity.checkBrandPopWindowView();
			activity.mAllBrandPopWindow.showAsDropDown(v, 0, -6);
			break;
		case R.id.spt_top_filter_category:
			Statistics.onEvent(activity, "今日团购", "点开分类筛选");
			activity.checkCategoryPopWindowView();
			activity.mAllCategroyPopWindow.showAsDropDown(v, -20, -6);
			break;
		case R.id.spt_top_filter_effect:
			Statistics.onEvent(activity, "今日团购", "点开功效筛选");
			activity.checkEffectPopWindowView();
			activity.mAllEffectPopWindow.showAsDropDown(v, -160, -6);
			break;
		case R.id.spt_top_filter_popularity:
			Statistics.onEvent(activity, "今日团购", "点开列表排序");
			activity.mPopularityPopWindow.showAsDropDown(v, 0, -6);
			break;
		default:
			break;
		}
		// Also runs for ids that match no case, so the cover is shown and the selection updated
		// even when no popup opens.
		activity.updateSelectedTopFourBtnGui(v.getId());
	}
}
