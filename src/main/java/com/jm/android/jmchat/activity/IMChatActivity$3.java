/*
 * Keeps the window in the mode where bit 4 of the system UI visibility is set: when the system
 * clears that bit, the listener sets it again on the captured decor view.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

class IMChatActivity$3
        implements View.OnSystemUiVisibilityChangeListener
{
    final IMChatActivity activity;
    final View decorView;

    IMChatActivity$3(IMChatActivity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility)
    {
        // Hide the status bar again whenever it becomes visible
        if ((visibility & 0x4) == 0) {
            // The value 4 replaces every visibility flag, so any other bits set at that moment are
            // dropped.
            this.decorView.setSystemUiVisibility(4);
        }
    }
}
