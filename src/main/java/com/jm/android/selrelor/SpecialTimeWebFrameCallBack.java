package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.IWebViewNotify;

/**
 * The sale screen's web page: the progress dialog runs while it loads.
 */
class SpecialTimeWebFrameCallBack implements IWebViewNotify {
	final SpecialTimeSaleActivity activity;

	SpecialTimeWebFrameCallBack(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean doLoadStart() {
		if (!activity.isFinishing()) {
			activity.showProgressDialog();
		}
		return false;
	}

	@Override
	public boolean doLoadFinish() {
		activity.cancelProgressDialog();
		activity.pullDownView.notifyRefreshComplete();
		return true;
	}
}
