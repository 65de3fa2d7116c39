/*
 * Marks methods as callable from JavaScript in a WebView and forwards page events to one stored
 * callback of the H5 login fragment. Each forwarding method checks for null, so events arriving
 * before setCallback or after removeCallback are dropped.
 */
package com.selrelor.login.loginbiz.activities.login.h5;

import android.webkit.JavascriptInterface;

public class WebAppJSInterface {
    private LoginWithH5Fragment.LocalCallback mCallback;

    @JavascriptInterface
    public void setCallback(LoginWithH5Fragment.LocalCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface
    public void removeCallback() {
        this.mCallback = null;
    }

    @JavascriptInterface
    public void closeWebView() {
        if (mCallback != null) {
            mCallback.closePage();
        }
    }

    @JavascriptInterface
    public void closeWebviewForLogin(String content) {
        if (mCallback != null) {
            mCallback.closePage();
        }
    }

    @JavascriptInterface
    public void loginsuccess(String content) {
        if (mCallback != null) {
            mCallback.loginsuccess(content);
        }
    }

    @JavascriptInterface
    public void registersuccess(String content) {
        if (mCallback != null) {
            mCallback.registersuccess(content);
        }
    }
}
