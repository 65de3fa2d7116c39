/*
 * Dialog-capable chrome client for the product-usage page. After the base handling, it forwards
 * each load-progress value to the custom web view's progress bar.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.webkit.WebView;

import com.jm.android.selrelor.views.DialogWebChromeClient;
import com.selrelor.web.SelreLorCustomWebView;

class ProductUsageChromeClient extends DialogWebChromeClient {
    final ProductUsageShowActivity activity;
    final SelreLorCustomWebView view;

    ProductUsageChromeClient(final ProductUsageShowActivity activity, Context context, final SelreLorCustomWebView view) {
        super(context);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // this.view is the custom view given to the constructor, not the WebView argument of the
        // callback.
        this.view.updateProgress(newProgress);
    }
}
