/*
 * Wraps a deferred call to the activity's getPayAndSharePicPath, with a share style fixed at
 * construction, so it can be posted as a Runnable.
 */
package com.selrelor.share;

class PayPicPathRunnable implements Runnable {
    final ShareForQRCodeActivity activity;
    final int shareStyle;

    PayPicPathRunnable(ShareForQRCodeActivity shareForQRCodeActivity, int share_style) {
        this.activity = shareForQRCodeActivity;
        this.shareStyle = share_style;
    }

    public void run() {
        this.activity.getPayAndSharePicPath(this.shareStyle);
    }
}
