/*
 * Forwards JavaScript calls from a WebView to a GeetestCallback. Each @JavascriptInterface method
 * passes its arguments on to the callback given to setCallback. Calls that arrive while no
 * callback is set are dropped.
 */
package com.selrelor.usercenter.component.activities.gt;

import android.webkit.JavascriptInterface;

public class GeetestJSInterface {
    private GeetestCallback mCallback;

    public void setCallback(GeetestCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface
    public void gtCallBack(String gt_challenge, String gt_validate, String gt_seccode) {
        if (mCallback != null) {
            mCallback.gtCallBack(gt_challenge, gt_validate, gt_seccode);
        }
    }

    @JavascriptInterface
    public void gtCloseWindow() {
        if (mCallback != null) {
            mCallback.gtCloseWindow();
        }
    }
}
