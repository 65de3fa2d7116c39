/*
 * Runs a JavaScript string in the enclosing JMJSInterface's WebView. Debug builds first show the
 * script in a short Toast. If the WebView is null, nothing is run. Because it touches a WebView
 * and a Toast, it needs to be posted to the WebView's UI thread.
 */
package com.selrelor.web;

import android.os.Build;
import android.webkit.WebView;
import android.widget.Toast;

import com.jm.android.jumeisdk.AppConfig;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class JMJSInterface$3
implements Runnable {
    final /* synthetic */ JMJSInterface this$0;
    final /* synthetic */ String val$callback;

    JMJSInterface$3(JMJSInterface jMJSInterface, String callback) {
        this.this$0 = jMJSInterface;
        this.val$callback = callback;
    }

    @Override
    public void run() {
        if (AppConfig.debugEnabled) {
            Toast.makeText(this.this$0.context, this.val$callback, 0).show();
        }
        if (this.this$0.webView != null) {
            // evaluateJavascript exists from API 19 (KitKat). It is passed a null result callback,
            // so any value the script returns is dropped. Older releases pass the same string to
            // loadUrl.
            if (Build.VERSION.SDK_INT >= 19) {
                this.this$0.webView.evaluateJavascript(this.val$callback, null);
            } else {
                WebView webView = this.this$0.webView;
                String callback = this.val$callback;
                if (webView instanceof WebView) {
                    // This route sends the load through WebviewInstrumentation, and the else
                    // branch calls loadUrl directly.
                    WebviewInstrumentation.loadUrl((WebView) webView, callback);
                } else {
                    webView.loadUrl(callback);
                }
            }
        }
    }
}
