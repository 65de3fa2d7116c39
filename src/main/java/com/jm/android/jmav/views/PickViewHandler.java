/*
 * Handler, fed by the pick view's fling task, that eases scrollOffset back toward zero by 2 per
 * message, then stops the task and reports the selection once it settles, redrawing each time.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;

class PickViewHandler extends Handler {
    final PickView pickView;

    PickViewHandler(PickView view) {
        pickView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // notifySelected fires only while a fling task is still set, so later messages reaching
        // here do not report the selection again.
        if (Math.abs(pickView.scrollOffset) < 2) {
            pickView.scrollOffset = 0;
            if (pickView.flingTask != null) {
                pickView.flingTask.cancel();
                pickView.flingTask = null;
                pickView.notifySelected();
            }
        } else {
            // Steps the offset 2 toward zero by its sign, e.g. 7 becomes 5 and -7 becomes -5; the
            // division cannot hit zero because |offset| is at least 2 here.
            pickView.scrollOffset -= (pickView.scrollOffset / Math.abs(pickView.scrollOffset)) * 2;
        }
        pickView.invalidate();
    }
}
