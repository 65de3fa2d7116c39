/*
 * Chrome client for the product detail view that reports progress to WebHttpHooker. Once loading
 * reaches 90 percent, it marks the owner loaded and swaps the owner's fixed initial height for
 * wrap-content. Alerts, confirms and titles come from DialogWebChromeClient.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jm.android.owl.core.web.WebHttpHooker;

class DetailProgressChromeClient extends DialogWebChromeClient {

    final ProductDetailView owner;

    DetailProgressChromeClient(ProductDetailView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebHttpHooker.onProgressChanged(view, newProgress);
        // Runs on every callback at 90 or above, so 90 and 100 both rebuild the same params. super
        // is not called, so the hooker gets each progress value once rather than a second time
        // from DialogWebChromeClient.
        if (newProgress >= 90) {
            owner.pageLoaded = true;
            owner.layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            owner.setLayoutParams(owner.layoutParams);
        }
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
