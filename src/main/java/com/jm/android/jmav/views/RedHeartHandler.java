/*
 * Handler that, on message 699, removes any further queued 699 messages and cancels the red heart
 * view's pulse.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;

class RedHeartHandler extends Handler {
    final RedHeartAnimationView heartView;

    RedHeartHandler(RedHeartAnimationView view) {
        this.heartView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 699:
                // Clearing queued 699 messages from the view's handler keeps duplicates from
                // running the cancel again.
                heartView.messageHandler.removeMessages(699);
                heartView.cancelPulse();
                break;
        }
    }
}
