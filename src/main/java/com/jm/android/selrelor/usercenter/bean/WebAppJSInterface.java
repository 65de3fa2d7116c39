/*
 * Exposes methods that a login page's JavaScript can call, each forwarding to the one
 * LocalCallback held in mCallback. Close requests go to closePage, and login and register success
 * pass their params string on. Calls made before setCallback or after removeCallback do nothing.
 */
package com.jm.android.selrelor.usercenter.bean;

import android.webkit.JavascriptInterface;

import com.jm.android.selrelor.usercenter.fragment.login.LoginWithH5Fragment;

/**
 * 用户登录所用的webview中Javascript脚本调用java中的方法
 */

public class WebAppJSInterface {
    private LoginWithH5Fragment.LocalCallback mCallback;

    @JavascriptInterface
    public void setCallback(LoginWithH5Fragment.LocalCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface
    public void removeCallback() {
        mCallback = null;
    }

    @JavascriptInterface
    public void closeWebView() {
        if (mCallback != null) {
            mCallback.closePage();
        }
    }

    @JavascriptInterface
    public void closeWebviewForLogin(String params) {
        if (mCallback != null) {
            mCallback.closePage();
        }
    }

    @JavascriptInterface
    public void loginsuccess(String params) {
        if (mCallback != null) {
            mCallback.loginsuccess(params);
        }
    }

    @JavascriptInterface
    public void registersuccess(String params) {
        if (mCallback != null) {
            mCallback.registersuccess(params);
        }
    }
}
