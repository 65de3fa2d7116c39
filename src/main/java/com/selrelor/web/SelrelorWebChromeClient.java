/*
 * A WebChromeClient that keeps a Context and uses it to copy app cookies into the WebView before
 * beforeunload and confirm dialogs are handled. In every branch, the dialog itself is left to the
 * default WebChromeClient handling.
 */
package com.selrelor.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SelrelorWebChromeClient
extends WebChromeClient {
    /**
     * Passed to WebUtils.synCookies. If the object is also an Activity, the handlers below check
     * whether it is finishing.
     */
    private Context context;

    public SelrelorWebChromeClient(Context context) {
        this.context = context;
    }

    /**
     * Alerts sync no cookies. Whether or not the Context is an Activity, or the Activity is
     * finishing, the default handler's result is returned.
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        if (this.context instanceof Activity) {
            Activity activity = (Activity)this.context;
            if (activity == null || activity.isFinishing()) {
                return super.onJsAlert(webView, url, message, jsResult);
            }
            return super.onJsAlert(webView, url, message, jsResult);
        }
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        // Cookies are written for the page URL before the dialog is handled. synCookies returns
        // early for a null Context or for a URL that isUnSafeUrl rejects.
        WebUtils.synCookies(this.context, url);
        if (this.context instanceof Activity) {
            Activity activity = (Activity)this.context;
            if (activity == null || activity.isFinishing()) {
                return super.onJsBeforeUnload(webView, url, message, jsResult);
            }
            return super.onJsBeforeUnload(webView, url, message, jsResult);
        }
        return super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    /**
     * Syncs cookies in the same way as onJsBeforeUnload, then returns the default confirm
     * handling.
     */
    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        WebUtils.synCookies(this.context, url);
        if (this.context instanceof Activity) {
            Activity activity = (Activity)this.context;
            if (activity == null || activity.isFinishing()) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }
            return super.onJsConfirm(webView, url, message, jsResult);
        }
        return super.onJsConfirm(webView, url, message, jsResult);
    }
}
