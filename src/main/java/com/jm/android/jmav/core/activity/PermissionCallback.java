package com.jm.android.jmav.core.activity;

import com.jm.android.jmav.core.event.EventListener;

class PermissionCallback implements EventListener.ResultCallback {
    final JavActivity activity;
    final JavActivity.Callback2 callback;

    PermissionCallback(JavActivity activity, JavActivity.Callback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, int rcode) {
        // Switches to PIP whatever success and rcode report, then notifies the callback if it is non-null.
        activity.switchToPip();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
