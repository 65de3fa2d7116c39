package com.jm.android.selrelor;

import android.content.Context;
import android.webkit.WebView;

import com.jm.android.selrelor.controls.SelrelorWebChromeClient;

/**
 * The chrome of the sale screen's web page: its JS dialogs, and the dialog closed once the page is loaded.
 */
class SpecialTimeWebChromeClient extends SelrelorWebChromeClient {
	final SpecialTimeSaleActivity activity;

	SpecialTimeWebChromeClient(SpecialTimeSaleActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.cancelProgressDialog();
		}
	}
}
