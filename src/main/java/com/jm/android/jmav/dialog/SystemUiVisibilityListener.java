/*
 * Calls ClickGuard.hideSystemUi on the stored decor view whenever a visibility change arrives with
 * the fullscreen flag bit cleared; changes that keep the flag set are ignored.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.jmav.util.ClickGuard;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final AvBaseDialog dialog;
    final View decorView;

    SystemUiVisibilityListener(AvBaseDialog dialog, View decorView) {
        this.dialog = dialog;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            ClickGuard.hideSystemUi(decorView);
        }
    }
}
