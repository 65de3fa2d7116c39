package com.jm.android.selrelor;

import android.content.Context;
import android.webkit.WebView;

import com.jm.android.selrelor.controls.SelrelorWebChromeClient;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;

/**
 * The chrome of a nav tab's web page: its JS dialogs, and the dialog closed once the page is loaded.
 */
class HomeWebChromeClient extends SelrelorWebChromeClient {
	final SpecialTimeSaleActivity activity;
	final SelreLorCustomWebView webView;

	HomeWebChromeClient(SpecialTimeSaleActivity activity, Context context, SelreLorCustomWebView webView) {
		super(context);
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.cancelProgressDialog();
		}
	}
}
