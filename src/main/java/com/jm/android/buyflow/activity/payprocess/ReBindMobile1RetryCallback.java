/*
 * Runs when the 622 error dialog is confirmed and calls the activity's refreshCodeImage to load a
 * new code image.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.listener.PageActionCallback;

class ReBindMobile1RetryCallback implements PageActionCallback {
    final ReBindMobile1Handler owner;

    ReBindMobile1RetryCallback(ReBindMobile1Handler handler) {
        this.owner = handler;
    }

    @Override
    public void onComplete() {
        this.owner.activity.refreshCodeImage();
    }
}
