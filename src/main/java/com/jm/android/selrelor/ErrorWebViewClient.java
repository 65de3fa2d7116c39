/*
 * Keeps link navigation inside the error screen's WebView by loading each non-null requested URL
 * itself through WebviewInstrumentation, and always reports the navigation as handled.
 */
package com.jm.android.selrelor;

import android.webkit.WebView;

import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@Instrumented
@NBSInstrumented
class ErrorWebViewClient extends NBSWebViewClient {
    final ErrorActivity activity;

    ErrorWebViewClient(ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            if (view instanceof WebView){
                WebviewInstrumentation.loadUrl(view, url);
            } else {
                view.loadUrl(url);
            }
        }
        // Returning true stops the WebView from loading the URL on its own, so a null URL is
        // simply dropped.
        return true;
    }
}
