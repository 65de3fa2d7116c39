package com.jm.android.selrelor;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.net.ActiveListApi;

/**
 * A page of the activity list of a category: it becomes the screen's list, and its page key
 * continues the paging.
 */
class PopHomeCallback implements ActiveListApi.Callback {
	final SpecialTimeSaleActivity activity;
	final String typeId;

	PopHomeCallback(SpecialTimeSaleActivity activity, String typeId) {
		this.activity = activity;
		this.typeId = typeId;
	}

	@Override
	public void onLoaded(ActivityListHandler handler) {
		if (activity.isFinishing()) {
			return;
		}
		activity.activityHandler = handler;
		activity.lastCategoryId = handler.pageKey;
		activity.onDealsLoaded();
	}

	@Override
	public void onFailed() {
		activity.cancelProgressDialog();
		activity.pullDownView.notifyRefreshComplete();
	}
}
