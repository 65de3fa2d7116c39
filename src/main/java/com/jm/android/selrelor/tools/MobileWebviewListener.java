/*
 * Handles a request whose parsed reply is held by the handler. On success with result 1, it opens
 * the image screen with the returned web view info through the owner; on any other result, it
 * shows the failure toast.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.MobileWebviewHandler;

class MobileWebviewListener implements ApiTool.ApiListener {
	final MobileWebviewHandler handler;
	final SelreLorBaseActivity activity;
	final ActivityUtils owner;

	MobileWebviewListener(ActivityUtils owner, MobileWebviewHandler handler,
			SelreLorBaseActivity activity) {
		this.owner = owner;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		if (handler.result == 1) {
			owner.startImageActivity(activity, handler.mobileWebviewInfo);
		} else {
			owner.showRequestFailedToast();
		}
	}

	@Override
	public void onError() {
		// Errors and failures only dismiss the progress dialog and show no toast.
		activity.cancelProgressDialog();
	}

	@Override
	public void onFail() {
		activity.cancelProgressDialog();
	}
}
