package com.albetor.sdk.instrumentation;

import android.webkit.WebView;

import java.util.Map;

/**
 * Drop-in replacements for the WebView load calls. Each runs InstrumentationUtils.prepareWebview()
 * before handing its arguments unchanged to the WebView. That order lets the preparation take
 * effect before the page request starts.
 */
public class WebviewInstrumentation {

    /**
     * WebView load data
     *
     * @param webView  The Webview
     * @param data     The data String
     * @param mimeType The Mime
     * @param encoding The encoding
     */
    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        // Preparation must come before the load call. Moving it after would let this load start
        // without it.
        if (webView != null) {
            InstrumentationUtils.prepareWebview();
        }
        webView.loadData(data, mimeType, encoding);
    }

    /**
     * WebView load data with base url
     *
     * @param webView    The Webview
     * @param baseUrl    The base Url
     * @param data       The data String
     * @param mimeType   The mimeType
     * @param encoding   The encoding
     * @param historyUrl The history Url
     */
    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            InstrumentationUtils.prepareWebview();
        }
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

    }

    /**
     * Load the Url
     *
     * @param webView The webView
     * @param url     The Url
     */
    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            InstrumentationUtils.prepareWebview();
        }
        webView.loadUrl(url);
    }

    /**
     * Load Url with headers
     *
     * @param webView The webView
     * @param url     The Url
     * @param headers The headers
     */
    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        if (webView != null) {
            InstrumentationUtils.prepareWebview();
        }

        webView.loadUrl(url, headers);
    }

    /**
     * Post Url
     *
     * @param webView     The webView
     * @param url         The Url
     * @param postData    The post Data
     */
    public static void postUrl(WebView webView, String url, byte[] postData) {
        if (webView != null) {
            InstrumentationUtils.prepareWebview();
        }
        webView.postUrl(url, postData);
    }

}
