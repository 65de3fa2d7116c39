/*
 * Handler that turns message 9992 into a postSortEvent call on the owning title view; any other
 * message is dropped.
 */
package com.jm.android.selrelor.home.view;

import android.os.Handler;
import android.os.Message;

class TitleMessageHandler extends Handler {
    final CallPageListTitleView view;

    TitleMessageHandler(CallPageListTitleView owner) {
        this.view = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9992:
                // obj must be an Integer for this message; its unboxed value is passed on.
                int value = ((Integer) msg.obj).intValue();
                this.view.postSortEvent(value);
                return;
            default:
                return;
        }
    }
}
