/*
 * Turns results posted by UseTicketCallback into handleResult calls on the handler's looper. Code
 * 0 carries the failure message as a String, code 1 passes null, and every message first hides
 * progress.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.os.Handler;
import android.os.Message;

class TicketAddHandler extends Handler {

    final PayCenterTicketAddActivity activity;

    TicketAddHandler(PayCenterTicketAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
        switch (msg.what) {
            case 0:
                // For code 0, msg.obj must be a String or null, otherwise this cast throws.
                String message = (String) msg.obj;
                PayCenterTicketAddActivity.handleResult(activity, 0, message);
                break;
            case 1:
                PayCenterTicketAddActivity.handleResult(activity, 1, null);
                break;
            default:
                break;
        }
    }
}
