/*
 * WebView client for ProtocolActivity that keeps every link inside the same WebView, refuses pages
 * with certificate errors and drives the activity's shared progress dialog. Each followed link
 * shows the dialog again only while the field is still set. The first finished page dismisses the
 * dialog and nulls the field, so later navigation shows no dialog.
 */
package com.gardatec.android.oneclickpay.open;

import android.net.http.SslError;
import android.text.Html;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Instrumented
@NBSInstrumented
class ProtocolWebViewClient extends NBSWebViewClient
{
    final ProtocolActivity activity;

    ProtocolWebViewClient(ProtocolActivity protocolactivity)
    {
        activity = protocolactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Cancelling the handler stops the load instead of going on past the certificate error.
        sslerrorhandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        String s1 = null;
        // Decodes HTML entities in the link first, e.g. "a=1&amp;b=2" becomes "a=1&b=2".
        s1 = Html.fromHtml(s).toString();
        WebView v = webview;
        if (!(v instanceof WebView)) {
            v.loadUrl(s1);
        } else {
            WebviewInstrumentation.loadUrl(v, s1);
        }
        SensorsDataAutoTrackHelper.loadUrl2(v, s1);
        // the dialog is released once the first page has finished loading
        if(activity.progressDialog != null)
        {
            activity.progressDialog.show();
        }
        // Returning true tells the WebView the link was handled here, so it does not also load the
        // raw, undecoded string.
        return true;
    }
}
