/*
 * Wraps an optional page action callback: on completion it forwards to the wrapped callback, or
 * runs the activity's default action when the wrapped callback is null.
 */
package com.jm.android.buyflow.activity;

import com.jm.android.buyflow.listener.PageActionCallback;

class ActionCallback implements PageActionCallback {

    final BuyFlowBaseActivity activity;

    final PageActionCallback callback;

    ActionCallback(BuyFlowBaseActivity activity, PageActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback == null) {
            activity.onDefaultAction();
        } else {
            callback.onComplete();
        }
    }
}
