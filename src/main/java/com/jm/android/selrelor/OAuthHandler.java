/*
 * Receives the OAuth flow's two signals on the handler's thread. OAuthLoginTask posts 1 once
 * authUrl is ready, and OAuthVerifierTask posts 0 after its token exchange.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class OAuthHandler extends Handler {
    final OAuthActivity activity;

    OAuthHandler(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // 0 finishes with RESULT_CANCELED. 1 loads the authorization URL.
        switch (message.what) {
            case 0:
                // OAuthVerifierTask posts 0 both after saving tokens and after a parse failure, so
                // this result code cannot tell the two apart. Saved tokens are found only in the
                // preferences it writes.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                // authUrl holds the authorization URL set by OAuthLoginTask. Nothing loads when
                // the view or the URL is missing.
                if (activity.webView != null && !TextUtils.isEmpty(activity.authUrl)) {
                    WebView webView = activity.webView;
                    String url = activity.authUrl;
                    if (!(webView instanceof WebView)) {
                        webView.loadUrl(url);
                        break;
                    }
                    // Any message code other than 0 or 1 is ignored.
                    WebviewInstrumentation.loadUrl(webView, url);
                    break;
                }
                break;
        }
    }
}
