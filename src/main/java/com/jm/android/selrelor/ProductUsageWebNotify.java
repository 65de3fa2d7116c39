/*
 * Web-load listener for the product-usage page. On load start it shows the activity's progress
 * dialog, and on finish it closes that dialog and schedules the web view's progress bar to hide
 * one second later.
 */
package com.jm.android.selrelor;

import android.os.Handler;

import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;

class ProductUsageWebNotify implements IWebViewNotify {
    ProductUsageWebNotify(ProductUsageShowActivity activity, SelreLorCustomWebView view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    final ProductUsageShowActivity activity;

    final SelreLorCustomWebView view;

    @Override
    public boolean doLoadFinish() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.cancelProgressDialog();
            // new Handler() binds to the calling thread's looper, and the one-second delay comes
            // before the 500 ms hide.
            new Handler().postDelayed(new HideWebProgressTask(this), 1000L);
        }
        return true;
    }

    @Override
    public boolean doLoadStart() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.showProgressDialog();
        }
        return false;
    }
}
