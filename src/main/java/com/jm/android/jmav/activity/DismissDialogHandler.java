/*
 * Handles messages for ReleaseLiveActivity: what 0 dismisses popupWindow when it exists and is
 * showing, and any other what value is ignored.
 */
package com.jm.android.jmav.activity;

import android.os.Handler;
import android.os.Message;

class DismissDialogHandler extends Handler {

    final ReleaseLiveActivity activity;

    DismissDialogHandler(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                    // Any Throwable from dismiss is printed and swallowed, so handling the message
                    // does not throw out of the handler.
                    try {
                        activity.popupWindow.dismiss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
