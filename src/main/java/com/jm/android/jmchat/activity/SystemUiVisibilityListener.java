/*
 * Keeps a view in fullscreen by reapplying the fullscreen flag each time the system reports that
 * flag cleared.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final IMChatActivity activity;
    final View view;

    SystemUiVisibilityListener(IMChatActivity chatActivity, View rootView) {
        activity = chatActivity;
        view = rootView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-enter full screen whenever the fullscreen flag gets cleared
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // This call sets the whole visibility value, so every other system UI flag on the view
            // is dropped.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
