/*
 * Hands a request result to the activity: a what of 1 means success and any other value means
 * failure, and msg.obj carries a String for either callback.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class DynamicResultHandler extends Handler {
    final SelreLorBaseActivity activity;

    DynamicResultHandler(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Cleared first whatever the outcome, even when the activity is finishing.
        activity.mIsSmsKeyOnTheWay = false;
        if (message.what == 1) {
            // No callback runs once the activity is finishing; the bottom bar is refreshed before
            // onDynamicSuccess only when isShowBottom is true.
            if (!activity.isFinishing()) {
                if (activity.isShowBottom()) {
                    activity.setBottomBarView();
                }
                activity.onDynamicSuccess((String) message.obj);
            }
        } else {
            if (!activity.isFinishing())
                activity.onDynamicFailed((String) message.obj);
        }
    }
}
