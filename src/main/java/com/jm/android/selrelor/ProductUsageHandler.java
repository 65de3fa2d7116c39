/*
 * Main-thread handler that acts on the codes posted by ProductUsageChecker. Code 222 loads the
 * activity's URL into its web view, 333 only closes the progress dialog, and 444 shows an alert
 * with the activity's stored message and then closes it. Each case logs the outcome first.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.web.SelreLorCustomWebView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class ProductUsageHandler extends Handler {
    final ProductUsageShowActivity activity;

    ProductUsageHandler(final ProductUsageShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        // Ignore results once the activity has stopped
        if (activity.stopped) {
            return;
        }
        switch (message.what) {
            case 222:
            {
                SelrelorLogManager.getInstance().info("ProductUsageShowActivity", "返回显示请求成功");
                if (activity.webView != null) {
                    SelreLorCustomWebView view = activity.webView;
                    String url = activity.url;
                    // A custom view that is a WebView is loaded through the WebviewInstrumentation
                    // wrapper; otherwise it loads the URL directly.
                    if (!((Object) view instanceof WebView)) {
                        view.loadUrl(url);
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) (Object) view, url);
                    }
                    // The dialog is closed only when a web view exists; with a null web view it
                    // stays open.
                    activity.cancelProgressDialog();
                }
                break;
            }
            case 333:
            {
                SelrelorLogManager.getInstance().info("ProductUsageShowActivity", "返回显示请求失败");
                activity.cancelProgressDialog();
                break;
            }
            case 444:
            {
                SelrelorLogManager.getInstance().error("ProductUsageShowActivity", "网络异常错误");
                // alertDialog runs before cancelProgressDialog, so the alert is raised while the
                // progress dialog is still showing.
                activity.alertDialog(activity.m_sMessage);
                activity.cancelProgressDialog();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
