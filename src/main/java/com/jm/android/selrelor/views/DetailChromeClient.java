/*
 * Chrome client that reports page load progress and received titles to WebHttpHooker, then keeps
 * the default WebChromeClient behavior.
 */
package com.jm.android.selrelor.views;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.owl.core.web.WebHttpHooker;

/**
 * web 加载进度监听
 */
class DetailChromeClient extends WebChromeClient {

    final ProductDetailView owner;
    DetailChromeClient(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebHttpHooker.onProgressChanged(view,newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles reach the hooker after the default handling, while progress reaches it before.
        Log.e("WebHttpHooker", "onReceivedTitle");
        WebHttpHooker.onReceivedTitle(view, title);
    }
}
