/*
 * Switches the overlay's input background with focus. Gaining focus restores the background and
 * asks the activity to load user base info, on every gain. Losing focus dims the background.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;

class FocusChangeListener implements View.OnFocusChangeListener {
    final AvRoomOverlay callback;
    final AvActivity activity;

    FocusChangeListener(AvRoomOverlay overlay, AvActivity activity) {
        this.callback = overlay;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.callback.restoreInputBackground();
            this.activity.loadUserBaseInfo();
        } else {
            this.callback.dimInputBackground();
        }
    }
}
