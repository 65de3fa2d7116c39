/*
 * Bridge object for a WebView. JavaScript calls to its two annotated methods are forwarded to the
 * GeetestCallback set by setCallback, and they are dropped while no callback is set.
 */
package com.jm.android.selrelor.usercenter.bean;

import android.webkit.JavascriptInterface;

public class GeetestJSInterface {
    private GeetestCallback callback;

    public void setCallback(GeetestCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void gtCallBack(String challenge, String validate, String seccode) {
        if (callback != null) {
            callback.gtCallBack(challenge, validate, seccode);
        }
    }

    @JavascriptInterface
    public void gtCloseWindow() {
        if (callback != null) {
            callback.gtCloseWindow();
        }
    }
}
