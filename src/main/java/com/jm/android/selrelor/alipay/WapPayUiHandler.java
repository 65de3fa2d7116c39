package com.jm.android.selrelor.alipay;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

/**
 * Shows LoadPayDataTask's outcome on the UI thread: 222 opens the pay URL in the page's WebView,
 * 333 and 444 close the progress dialog and show the message (333 falls back to a default text).
 */
class WapPayUiHandler extends Handler {
    final WapPayActivity activity;

    WapPayUiHandler(WapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the page is destroyed are dropped.
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 222:
                activity.wapUrl = activity.payHandler.url;
                if (activity.wapUrl != null) {
                    WebSettings settings = activity.webView.getSettings();
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    settings.setDomStorageEnabled(true);
                    settings.setAllowFileAccess(true);
                    settings.setJavaScriptEnabled(true);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    // Set before loadUrl, so the first page already updates the control bar.
                    activity.webView.setWebViewClient(activity.new WapWebViewClient());
                    activity.webView.loadUrl(activity.wapUrl);
                } else {
                    activity.cancelProgressDialog();
                    activity.alertDialog("获取数据失败");
                }
                break;
            case 333:
                activity.cancelProgressDialog();
                activity.alertDialog(activity.errorMessage != null && !"".equals(activity.errorMessage)
                        ? activity.errorMessage : "获取数据失败");
                break;
            case 444:
                activity.cancelProgressDialog();
                activity.alertDialog(activity.errorMessage);
                break;
            default:
                break;
        }
    }
}
