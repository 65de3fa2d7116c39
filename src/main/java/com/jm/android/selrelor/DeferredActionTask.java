/*
 * Runnable that starts the product details banner when it runs, and does nothing if the banner
 * view is not set yet.
 */
package com.jm.android.selrelor;

class DeferredActionTask implements Runnable {
    final ProductDetailsActivity activity ;
    DeferredActionTask(ProductDetailsActivity activity){
        this.activity = activity ;
    }
    @Override
    public void run() {
        if (activity.bannerView != null) {
            activity.bannerView.start();
        }
    }
}
