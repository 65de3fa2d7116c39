/*
 * Acts on the codes the request listener posts. Every message first dismisses the progress dialog
 * and then stops if the activity is exiting. Code 222 renders helpPageResp's content as HTML in
 * the web view, 333 only logs, and 444 shows a dialog with m_sMessage. Other codes are ignored.
 */
package com.selrelor.usercenter.component.activities.help;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.usercenter.component.R;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class HelpPageHandler extends Handler {
    final SelreLorHlpActivity activity;

    HelpPageHandler(SelreLorHlpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        activity.dismissProgressDialog();
        // The dismiss above runs before this check, so an exiting activity still loses its spinner
        // but gets no page or dialog.
        if (activity.isExit) {
            return;
        }

        switch (paramMessage.what) {
            case 222:
                SelrelorLogManager.getInstance().info("SelreLorHelpActivity", "返回显示请求成功");
                activity.webView = (WebView) activity.findViewById(R.id.jumeihelpwebView);
                activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                // A null base URL and an empty history URL are passed, and the encoding matches
                // the default set just above.
                WebviewInstrumentation.loadDataWithBaseURL(activity.webView, null, activity.helpPageResp.content, "text/html", "UTF-8", "");
                break;

            case 333:
                SelrelorLogManager.getInstance().info("SelreLorHelpActivity", "返回显示请求失败");
                break;

            case 444:
                SelrelorLogManager.getInstance().error("SelreLorHelpActivity", "网络异常错误");
                activity.showJMDialog(AppConstants.DIALOG_TITLE,
                        activity.m_sMessage, null, null, null, null);
                break;

            default:
                break;
        }
    }
}
