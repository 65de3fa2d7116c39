/*
 * Reacts to page-load events of the web card. Loading start shows the activity's progress dialog,
 * and loading finish cancels it and schedules hideProgress on the web view 1000 ms later.
 */
package com.jm.android.selrelor.home.fragment;

import android.os.Handler;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;

class WebCardViewNotifyListener implements IWebViewNotify {
    final HomeWebCardFragment fragment;
    final HomeActivity activity;
    final SelreLorCustomWebView webView;

    WebCardViewNotifyListener(HomeWebCardFragment fragment, HomeActivity activity, SelreLorCustomWebView webView) {
        this.fragment = fragment;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean doLoadFinish() {
        // Both callbacks skip UI work when the activity is null or finishing, so a closing
        // screen's dialog is never touched.
        if (activity != null && !activity.isFinishing()) {
            activity.cancelProgressDialog();
            new Handler().postDelayed(new HideWebProgressRunnable(this), 1000L);
        }
        return true;
    }

    @Override
    public boolean doLoadStart() {
        if (activity != null && !activity.isFinishing()) {
            activity.showProgressDialog();
        }
        return false;
    }
}
