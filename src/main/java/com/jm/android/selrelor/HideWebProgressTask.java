/*
 * Runnable posted once a product-usage load finishes; it calls hideProgress with 500 milliseconds
 * on that web view.
 */
package com.jm.android.selrelor;

class HideWebProgressTask implements Runnable {
    final ProductUsageWebNotify webNotify;

    HideWebProgressTask(final ProductUsageWebNotify webNotify) {
        super();
        this.webNotify = webNotify;
    }

    @Override
    public void run() {
        webNotify.view.hideProgress(500L);
    }
}
