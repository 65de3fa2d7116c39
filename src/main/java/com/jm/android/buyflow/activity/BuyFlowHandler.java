/*
 * Hides the activity's loading view when a message with code 1000 arrives; messages with any other
 * code are ignored.
 */
package com.jm.android.buyflow.activity;

import android.os.Handler;
import android.os.Message;

class BuyFlowHandler extends Handler {

    final BuyFlowBaseActivity activity;

    BuyFlowHandler(BuyFlowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.hideLoading();
                break;
        }
    }
}
