/*
 * Chrome client for the quality-confirmation page. After the base class handles each event, it
 * copies the received page title into the activity's title view and passes load progress to the
 * custom web view's progress bar.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.webkit.WebView;

import com.selrelor.web.SelrelorWebChromeClient;

class QualityChromeClient extends SelrelorWebChromeClient {
    QualityChromeClient(QualityConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final QualityConfirmActivity activity;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.titleView.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.activity.webView.updateProgress(newProgress);
    }
}
