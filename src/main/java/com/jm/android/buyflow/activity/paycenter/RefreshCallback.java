/*
 * Page action callback that reloads the pay center page when the action completes, in the same way
 * as ReloadCallback.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.listener.PageActionCallback;

class RefreshCallback implements PageActionCallback {

    final PayCenterActivity activity;

    RefreshCallback(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.reloadPage();
    }
}
