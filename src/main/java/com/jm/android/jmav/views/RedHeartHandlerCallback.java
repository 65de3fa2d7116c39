/*
 * Handles message 699 for a RedHeartAnimationView by cancelling its pulse.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;

class RedHeartHandlerCallback implements Handler.Callback {
    final RedHeartAnimationView view;

    RedHeartHandlerCallback(RedHeartAnimationView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 699:
                // Removing any other queued 699 messages first collapses duplicates into one
                // cancel.
                view.messageHandler.removeMessages(699);
                view.cancelPulse();
                break;
        }
        return false;
    }
}
