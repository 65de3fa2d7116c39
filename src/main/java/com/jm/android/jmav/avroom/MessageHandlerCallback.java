/*
 * Handles the overlay scheduler's messages. What 1 hides the recommend popup and updates the
 * unread count with 1, what 2 only hides the popup, and any other value is ignored.
 */
package com.jm.android.jmav.avroom;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
    final AvRoomOverlay callback;

    MessageHandlerCallback(AvRoomOverlay overlay) {
        this.callback = overlay;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.callback.hideRecommendPopup();
                this.callback.updateUnreadCount(1);
                break;
            case 2:
                this.callback.hideRecommendPopup();
                break;
            default:
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
