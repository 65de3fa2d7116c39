/*
 * Chrome client for the help activity's web view. It keeps the activity reference but adds no
 * behavior of its own: received titles go straight to the base dialog chrome client.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.webkit.WebView;

import com.jm.android.selrelor.views.DialogWebChromeClient;

class HelpWebView extends DialogWebChromeClient {
    final ProductDetailsHelp2Activity activity;

    HelpWebView(ProductDetailsHelp2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
