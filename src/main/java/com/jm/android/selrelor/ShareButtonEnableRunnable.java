/*
 * Re-enables the share activity's release button; because it changes a view, it must run on the UI
 * thread.
 */
package com.jm.android.selrelor;

class ShareButtonEnableRunnable implements Runnable {
    final ShareGoodsInfoActivity activity;

    ShareButtonEnableRunnable(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseButton.setEnabled(true);
    }
}
