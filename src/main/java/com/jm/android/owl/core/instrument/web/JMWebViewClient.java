/*
 * Wraps an app-supplied WebViewClient so that every callback overridden here is forwarded to that
 * client. Page starts, load errors, HTTP errors and SSL errors are reported to WebHttpHooker
 * first. Only onPageStarted and onPageFinished also call the NBSWebViewClient superclass, and they
 * do so after the wrapped client has run. Decision callbacks such as URL overriding and request
 * interception return the wrapped client's answer unchanged, so the wrapper does not alter
 * navigation or loading.
 */
package com.jm.android.owl.core.instrument.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.owl.core.web.WebHttpHooker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class JMWebViewClient extends NBSWebViewClient {

    /**
     * Every callback delegates to this client, so it must be non-null; JMWebViewInstrumentation
     * only builds the wrapper around a non-null client.
     */
    WebViewClient impl;

    public JMWebViewClient(WebViewClient impl) {
        this.impl = impl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The wrapped client's result is returned as is, so it alone decides whether the WebView
        // loads the URL.
        return impl.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The hooker runs before the wrapped client, so the page start is recorded even if the
        // client's handler throws; the superclass sees the event last.
        WebHttpHooker.onPageStarted(view, url, favicon);
        impl.onPageStarted(view, url, favicon);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Unlike onPageStarted, there is no WebHttpHooker call here: the wrapped client runs
        // first, then the superclass.
        impl.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        impl.onLoadResource(view, url);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        impl.onPageCommitVisible(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null result from the wrapped client lets the WebView load the resource itself, just as
        // it would without the wrapper.
        return impl.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return impl.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        impl.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // In the legacy error callback the hooker gets the raw code, description and failing URL
        // before the wrapped client does.
        WebHttpHooker.onReceivedError(view, errorCode, description, failingUrl);
        impl.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The request-based error is flattened into the same code, description and URL form as the
        // legacy overload, so WebHttpHooker handles both through one signature.
        WebHttpHooker.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        impl.onReceivedError(view, request, error);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Server error responses reach the hooker with the full request and response before the
        // wrapped client sees them.
        WebHttpHooker.onReceivedHttpError(view, request, errorResponse);
        impl.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        impl.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        impl.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The hooker and the wrapped client receive the same handler, with the hooker going first.
        WebHttpHooker.onReceivedSslError(view, handler, error);
        impl.onReceivedSslError(view, handler, error);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        impl.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        impl.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return impl.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        impl.onUnhandledKeyEvent(view, event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onUnhandledInputEvent(WebView view, InputEvent event) {
        impl.onUnhandledInputEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        impl.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        impl.onReceivedLoginRequest(view, realm, account, args);
    }
}
