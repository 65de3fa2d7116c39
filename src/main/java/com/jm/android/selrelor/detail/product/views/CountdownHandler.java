/*
 * Handler that drives the countdown text on ShareCancelDialog's cancel button. It reads and
 * decrements the dialog's countDown field and reschedules itself through the dialog's handler.
 */
package com.jm.android.selrelor.detail.product.views;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final ShareCancelDialog dialog;

    CountdownHandler(ShareCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Tick once per second until the countdown runs out, then restore the button text
                if (dialog.countDown >= 0) {
                    dialog.updateCountDownText(dialog.countDown);
                    dialog.countDown--;
                    // If countDown starts at 3, the text shows 3, 2, 1 and 0 one second apart, and
                    // the next message restores leftButtonText.
                    dialog.handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    dialog.cancel.setText(dialog.leftButtonText);
                }
        }
    }
}
