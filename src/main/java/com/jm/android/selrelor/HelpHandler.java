/*
 * Runs on the help activity's handler and acts on the codes that HelpApiListener sends. Code 222
 * loads the help page HTML into the web view, 444 logs and then shows m_sMessage in an alert
 * dialog, and 333 only logs. Any other code does nothing.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.jumeisdk.SelrelorLogManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class HelpHandler extends Handler {
    final ProductDetailsHelp2Activity activity;

    HelpHandler(ProductDetailsHelp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message which) {
        // The progress dialog is cancelled for every message, even when the activity is stopped
        // and nothing else happens.
        this.activity.cancelProgressDialog();
        if (!this.activity.stopped) {
            switch (which.what) {
                case 222:
                    SelrelorLogManager.getInstance().info("ProductDetailsHelpActivity", "返回显示请求成功");
                    if (this.activity.webView != null) {
                        WebView webView = this.activity.webView;
                        // The page HTML is loaded with a null base URL as UTF-8 text/html, with an
                        // empty history URL. If webView is null, nothing is loaded.
                        String str = this.activity.helpPage.content;
                        if (webView instanceof WebView) {
                            WebviewInstrumentation.loadDataWithBaseURL(webView, null, str, "text/html", "UTF-8", "");
                            return;
                        } else {
                            webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", "");
                            return;
                        }
                    }
                    return;
                case 333:
                    SelrelorLogManager.getInstance().info("ProductDetailsHelpActivity", "返回显示请求失败");
                    break;
                case 444:
                    SelrelorLogManager.getInstance().error("ProductDetailsHelpActivity", "网络异常错误");
                    // m_sMessage was set just before 444 was sent. It holds either the help page's
                    // message or an error's message.
                    this.activity.alertDialog(this.activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }
}
