/*
 * Web view client for the error page that keeps link navigation inside the same web view, loading
 * each non-null URL through the instrumentation wrapper.
 */
package com.jm.android.selrelor;

import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@Instrumented
@NBSInstrumented
class ErrorPageWebViewClient extends NBSWebViewClient {

    final ErrorActivity activity;

    ErrorPageWebViewClient(final ErrorActivity aty)
    {
        activity = aty;
    }

    /**
     * Returns true for every URL, including null, so the web view never handles the navigation
     * itself. A null URL therefore loads nothing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if( url!=null) {
            if (!(view instanceof WebView)) view.loadUrl(url);
            else WebviewInstrumentation.loadUrl(view,url);
        }
        return true;
    }
}
