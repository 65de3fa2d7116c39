/*
 * Reverses the filter button's setup when a filter popup closes: it fades out and hides the page
 * cover view, then has the activity reset the top buttons' display state.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class FilterPopupDismissListener5 implements PopupWindow.OnDismissListener {

	final SpecialTimeSaleActivity activity;
	
	public FilterPopupDismissListener5(SpecialTimeSaleActivity specialTimeSaleActivity) {
		activity = specialTimeSaleActivity;
	}

	@Override
	public void onDismiss() {
		activity.mSptPageCoverView.startAnimation(AnimationUtils.loadAnimation(activity.mContext, R.anim.alpha_disappear));
		activity.mSptPageCoverView.setVisibility(View.GONE);
		activity.resetTopFourBtnGuiStatus();

	}
}
