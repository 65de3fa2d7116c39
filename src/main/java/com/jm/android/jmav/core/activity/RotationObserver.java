/*
 * Content observer that has the activity reapply its auto-rotate handling on every change
 * notification. Notifications are delivered on the supplied handler's thread.
 */
package com.jm.android.jmav.core.activity;

import android.database.ContentObserver;
import android.os.Handler;

class RotationObserver extends ContentObserver {
    final JavActivity activity;

    RotationObserver(JavActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.applyAutoRotate();
    }
}
