/*
 * Sends the back key into the product detail web view's history. While the page can go back, a
 * back press steps it back instead of leaving the screen.
 */
package com.jm.android.selrelor.views;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键按钮监听watcher
 */
class BackKeyListener implements View.OnKeyListener {

    final ProductDetailView owner;
    /**
     * 按钮监听
     */
    BackKeyListener(ProductDetailView productDetailView) {
        owner = productDetailView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && owner.webView != null && owner.webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                owner.webView.goBack();
            }
            // Returning true for the up event too keeps the whole press inside the web view, and
            // only the down event navigates.
            return true;
        }
        return false;
    }
}
