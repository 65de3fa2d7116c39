/*
 * Page action callback that always runs the activity's default action on completion, with no
 * wrapped callback to prefer.
 */
package com.jm.android.buyflow.activity;

import com.jm.android.buyflow.listener.PageActionCallback;

class ReturnCallback implements PageActionCallback {

    final BuyFlowBaseActivity activity;

    ReturnCallback(BuyFlowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.onDefaultAction();
    }
}
