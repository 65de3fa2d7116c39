/*
 * Page action callback that asks the pay center to reload its page when the action completes,
 * matching RefreshCallback.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.listener.PageActionCallback;

class ReloadCallback implements PageActionCallback {

    final PayCenterActivity activity;

    ReloadCallback(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.reloadPage();
    }
}
