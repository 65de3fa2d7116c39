/*
 * Chrome client for the web card that keeps the superclass behaviour and mirrors each loading
 * progress value onto the custom web view.
 */
package com.jm.android.selrelor.home.fragment;

import android.content.Context;
import android.webkit.WebView;

import com.jm.android.selrelor.views.DialogWebChromeClient;
import com.selrelor.web.SelreLorCustomWebView;

class WebCardChromeClient extends DialogWebChromeClient {
    final HomeWebCardFragment fragment;
    final SelreLorCustomWebView webView;

    WebCardChromeClient(HomeWebCardFragment fragment, Context context, SelreLorCustomWebView webView) {
        super(context);

        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The superclass runs first, and then the same progress value, from 0 to 100, is
        // forwarded.
        super.onProgressChanged(view, newProgress);

        webView.updateProgress(newProgress);
    }
}
