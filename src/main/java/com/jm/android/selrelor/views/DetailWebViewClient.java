/*
 * Web view client for the product detail page. Page starts and HTTP, SSL and load errors go to
 * WebHttpHooker before the default handling. App scheme URLs go to UrlSchemeRouter instead of
 * being loaded. The newer request-based error callback is passed into the older four-argument one,
 * so both error paths report the same way.
 */
package com.jm.android.selrelor.views;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.owl.core.web.WebHttpHooker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class DetailWebViewClient extends NBSWebViewClient {

    final ProductDetailView owner;
	final SelreLorBaseActivity activity;

    DetailWebViewClient(ProductDetailView owner, SelreLorBaseActivity activity) {
        this.owner = owner;
		this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Scheme URLs are routed within the activity, and returning true stops the web view from
        // loading them. Any other URL returns false and loads normally.
        if (UrlSchemeRouter.isSchemeUrl(url)) {
            UrlSchemeRouter.route(activity, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The hooker sees the page start before the superclass does.
        WebHttpHooker.onPageStarted(view, url, favicon);
        super.onPageStarted(view, url, favicon);
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public void onReceivedHttpError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
        // Like the other callbacks here, the hooker is told first and the superclass's handling
        // follows.
        WebHttpHooker.onReceivedHttpError(view, request, errorResponse);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
        WebHttpHooker.onReceivedSslError(view, handler, error);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebHttpHooker.onReceivedError(view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
        // Breaks the request-based error into a code, description text and failing URL, so the
        // hooker and superclass get one shape for errors on API 23 and newer.
        this.onReceivedError(webView, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
    }
}
