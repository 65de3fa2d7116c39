package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;

/**
 * Loads the sale screen's ads (bottom ads and the full-view notice) into its ad handler and shows
 * them.
 */
class SpecialTimeAdLoadTask implements Runnable {
	final SpecialTimeSaleActivity activity;

	SpecialTimeAdLoadTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HomeCardApi.fetch(ApiTool.getPageParams(activity), new ApiListener() {
			@Override
			public void onSuccess() {
				if (!activity.isFinishing()) {
					activity.adLoaded = true;
					activity.showAds();
				}
			}

			@Override
			public void onFail() {
			}

			@Override
			public void onError() {
			}
		}, HomeCardApi.HomeApiType.TYPE_AD_PAGE, activity.adHandler, true);
	}
}
