/*
 * The main-thread handler for SelreLorHlpActivity. It reads state the activity already holds
 * (helpPage, m_sMessage) rather than anything in the message, so that state must be set before the
 * message is sent.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.jumeisdk.SelrelorLogManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

/**
 * Help page handler. Code 222 loads helpPage.content into the web view, 333 only logs, and 444
 * shows m_sMessage in an alert.
 */
@Instrumented
class HelpPageHandler extends Handler {
    final SelreLorHlpActivity activity;

    HelpPageHandler(SelreLorHlpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is closed before the stopped check, so it is dismissed even when the
        // result is then ignored.
        activity.cancelProgressDialog();

        if (activity.stopped) {
            return;
        }
        switch (msg.what) {
            case 222:
                SelrelorLogManager.getInstance().info("SelreLorHelpActivity", "返回显示请求成功");
                // The web view is looked up again on each success and stored on the activity.
                activity.webView = (WebView) activity.findViewById(R.id.jumeihelpwebView);
                activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                WebView view = activity.webView;
                String content = activity.helpPage.content;
                if (view instanceof WebView) {
                    // Loads the content as HTML in UTF-8 through the instrumentation wrapper, with
                    // a null base URL and an empty history URL.
                    WebviewInstrumentation.loadDataWithBaseURL(view, null, content, "text/html", "UTF-8", "");
                } else {
                    view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "");
                }

                break;
            case 333:
                SelrelorLogManager.getInstance().info("SelreLorHelpActivity", "返回显示请求失败");
                break;
            case 444:
                SelrelorLogManager.getInstance().error("SelreLorHelpActivity", "网络异常错误");
                activity.alertDialog(activity.m_sMessage);
                break;
            default:
                break;
        }
    }
}
