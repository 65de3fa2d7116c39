/*
 * Wraps a deferred call to the activity's getAndSharePicPath, with a share style fixed at
 * construction, so it can be posted as a Runnable.
 */
package com.selrelor.share;

class PicPathRunnable implements Runnable {
    final ShareForQRCodeActivity activity;
    final int shareStyle;

    PicPathRunnable(ShareForQRCodeActivity shareForQRCodeActivity, int share_style) {
        this.activity = shareForQRCodeActivity;
        this.shareStyle = share_style;
    }

    public void run() {
        this.activity.getAndSharePicPath(this.shareStyle);
    }
}
