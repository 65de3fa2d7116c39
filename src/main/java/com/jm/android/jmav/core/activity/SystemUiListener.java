/*
 * System UI visibility listener that passes its view to ClickGuard.hideSystemUi whenever the
 * reported visibility has the fullscreen flag cleared.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;

import com.jm.android.jmav.util.ClickGuard;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final JavActivity activity;
    final View view;

    SystemUiListener(JavActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // For example, visibility 0 gives i = 0 and triggers the call. A value that includes
        // SYSTEM_UI_FLAG_FULLSCREEN (4) gives 4 and is ignored.
        int i=visibility & View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (i == 0) {
            ClickGuard.hideSystemUi(view);
        }
    }
}
