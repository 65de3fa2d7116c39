/*
 * Refreshes the product details banner when run, reaching the activity through the banner listener
 * that posts it.
 */
package com.jm.android.selrelor;

class DeferredRefreshRunnable implements Runnable {
    final ProductBannerListener listener;

    DeferredRefreshRunnable(ProductBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.bannerView.refresh();
    }
}
