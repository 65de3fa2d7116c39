/*
 * Turns any player state change into finishing the JavActivity. Whatever success and code are, it
 * sets finishPending so onDestroy shows the floating window, calls finish(), then calls the
 * optional callback.
 */
package com.jm.android.jmav.activity.base;

import com.jm.android.jmav.core.player.PlayerControl;

class PermissionCallbackAdapter implements PlayerControl.StateListener {

    final JavActivity activity;
    final JavActivity.Callback callback;

    PermissionCallbackAdapter(JavActivity activity, JavActivity.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStateChanged(boolean success, int code) {
        activity.finishPending = true;
        activity.finish();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
