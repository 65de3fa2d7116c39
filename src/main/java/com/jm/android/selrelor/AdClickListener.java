package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EventTracker;

/**
 * A bottom ad of the sale screen opens its link; the click is logged with the ad's id.
 */
class AdClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final JumpableImage image;
	final View adView;

	AdClickListener(SpecialTimeSaleActivity activity, JumpableImage image, View adView) {
		this.activity = activity;
		this.image = image;
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		activity.dispatchJumpableImageClickEvent(image,
				EventTracker.buildSource("今日团购", EventTracker.EventSource.BANNER));
		EventTracker.onEagleEyeEvent("click_ad", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
				"adId=" + image.ad_id, "");
	}
}
