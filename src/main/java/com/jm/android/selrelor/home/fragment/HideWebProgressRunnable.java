/*
 * Runnable that calls hideProgress(500L) on the parent listener's web view.
 * WebCardViewNotifyListener posts it one second after a page finishes loading.
 */
package com.jm.android.selrelor.home.fragment;

class HideWebProgressRunnable implements Runnable {
    final WebCardViewNotifyListener parent;

    HideWebProgressRunnable(WebCardViewNotifyListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.webView.hideProgress(500L);
    }
}
