package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.IWebViewNotify;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;

/**
 * A nav tab's web page shown inside the sale screen: the progress dialog runs while it loads.
 */
class WebJumpListener implements IWebViewNotify {
	final SpecialTimeSaleActivity activity;
	final SelreLorCustomWebView webView;

	WebJumpListener(SpecialTimeSaleActivity activity, SelreLorCustomWebView webView) {
		this.activity = activity;
		this.webView = webView;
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
		return true;
	}
}
