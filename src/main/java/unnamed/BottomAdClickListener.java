/*
 * Click listener for a bottom ad. It clears the activity's remembered focus-image URL and hands
 * the ad item to the activity's jump dispatcher, tagged as a bottom ad on the "今日团购" page. It then
 * records a page view with the GA tracker.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.Statistics.AdType;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.GATracker;

public class BottomAdClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final AdItem jumpableImage;

	public BottomAdClickListener(SpecialTimeSaleActivity activity, AdItem jumpableImage) {
		this.activity = activity;
		this.jumpableImage = jumpableImage;
	}

	@Override
	public void onClick(View v) {
		activity.mClickedFoucsImageUrl = "";
		activity.dispatchJumpableImageClickEvent(jumpableImage, Statistics.buildAdInfo("今日团购", AdType.BOTTOM));
		GATracker.getInstance().trackPageView(Constant.gaDefoult + "activity-info");

	}
}
