/*
 * Runs a JavaScript string in the WebView held by a JMJSInterface, as a Runnable that can be
 * posted to whatever thread should execute it. Nothing runs when that WebView is null. In debug
 * builds the script is also shown as a toast.
 */
package com.jm.android.selrelor.controls;

import android.os.Build;
import android.webkit.WebView;

import com.jm.android.selrelor.social.toast.DedupToast;
import com.jm.android.jumeisdk.AppConfig;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class EvaluateJsRunnable implements Runnable {
    final JMJSInterface jsInterface;
    final String callback;

    EvaluateJsRunnable(JMJSInterface jmjsInterface, String callback) {
        jsInterface = jmjsInterface;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (AppConfig.debugEnabled) {
            DedupToast.show(callback);
        }
        if (jsInterface.webView != null) {
            // evaluateJavascript exists from API 19 on, and the null callback discards the
            // script's result; older versions hand the string to loadUrl instead.
            if (Build.VERSION.SDK_INT >= 19) {
                jsInterface.webView.evaluateJavascript(callback, null);
            } else {
                WebView view = jsInterface.webView;
                if (!(view instanceof WebView)) {
                    view.loadUrl(callback);
                } else {
                    WebviewInstrumentation.loadUrl(view, callback);
                }
            }
        }
    }
}
