/*
 * Ties the host activity's loading indicator to the WebView's page loads: the indicator is shown
 * when a page starts and hidden when it finishes.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class AppQueueWebViewClient extends NBSWebViewClient {
    final AppQueueActivity activity;

    AppQueueWebViewClient(AppQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs after the superclass hook, and onPageFinished hides the indicator again.
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.loadingView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
