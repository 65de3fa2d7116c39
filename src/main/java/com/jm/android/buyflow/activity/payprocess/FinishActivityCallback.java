/*
 * Closes the PayReBindMobile2Activity, reached through the handler, when the page action
 * completes; it serves as the confirm callback of the bind-success dialog.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.listener.PageActionCallback;

class FinishActivityCallback implements PageActionCallback {
    final BindMobileTwoHandler handler;

    FinishActivityCallback(BindMobileTwoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        handler.activity.finish();
    }
}
