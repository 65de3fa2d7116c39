/*
 * Handles the results of the member-info request on the handler's thread. After the progress
 * dialog is dismissed, 222 shows the member info and loads the rules HTML into the description web
 * view, and 444 shows the stored error message in an alert. Any other code only dismisses the
 * dialog.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class MoreUserMemberHandler extends Handler {
    final MoreUserMemberActivity activity;

    MoreUserMemberHandler(MoreUserMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        switch (message.what) {
            case 222:
                activity.showMemberInfo();
                // The web view is looked up again on each 222 message and stored on the activity.
                activity.descriptionWebView = (WebView) activity.findViewById(R.id.more_user_member_descriptionwebView);
                activity.descriptionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                WebView webView = activity.descriptionWebView;
                String rules = activity.rules;
                if (!(webView instanceof WebView)) {
                    webView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", "");
                    break;
                }
                // The rules string is loaded as text/html with a null base URL and UTF-8 encoding,
                // through the instrumentation wrapper rather than a direct call.
                WebviewInstrumentation.loadDataWithBaseURL((WebView) webView, null, rules, "text/html", "UTF-8", "");
                break;
            case 444:
                activity.alertDialog(activity.m_sMessage);
                break;
        }
    }
}
