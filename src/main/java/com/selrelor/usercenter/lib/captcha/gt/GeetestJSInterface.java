/*
 * Object exposed to page JavaScript that forwards the GeeTest result and close-window calls to
 * whichever GeetestCallback was last set.
 */
package com.selrelor.usercenter.lib.captcha.gt;

import android.webkit.JavascriptInterface;

public class GeetestJSInterface {
    private GeetestCallback callback;

    public void setCallback(GeetestCallback callback) {
        this.callback = callback;
    }

    /**
     * 供 JS 调用，转发验证结果
     */
    @JavascriptInterface
    public void gtCallBack(String status, String validate, String seccode) {
        // Calls that arrive before setCallback, or after it is set to null, are dropped silently.
        if (null != callback) {
            callback.gtCallBack(status, validate, seccode);
        }
    }

    /**
     * 供 JS 调用，转发关闭窗口事件
     */
    @JavascriptInterface
    public void gtCloseWindow() {
        if (null != callback) {
            callback.gtCloseWindow();
        }
    }

}
