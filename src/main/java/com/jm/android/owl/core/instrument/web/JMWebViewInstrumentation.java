package com.jm.android.owl.core.instrument.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.owl.core.web.WebHttpHooker;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Instrumented
@NBSInstrumented
public class JMWebViewInstrumentation {

    /**
     * A non-null WebView is loaded through WebviewInstrumentation, and the URL is then passed to
     * SensorsDataAutoTrackHelper whichever branch ran.
     */
    public static void loadUlr(WebView webView, String url) {
        if (!(webView instanceof WebView)) {
            webView.loadUrl(url);
        } else {
            WebviewInstrumentation.loadUrl(webView, url);
        }

        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    public static void setWebViewClient(WebView webView, WebViewClient webViewClient) {
        // This runs on every call, including when the client is null.
        WebHttpHooker.addHeaders(webView);

        // A null client stays null instead of being wrapped, so callers can still clear the
        // WebView's client.
        JMWebViewClient proxyWebViewClient = webViewClient == null ? null : new JMWebViewClient(webViewClient);
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(proxyWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, proxyWebViewClient);
        }
    }
}
