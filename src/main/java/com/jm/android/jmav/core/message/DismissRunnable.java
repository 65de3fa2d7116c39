/*
 * Dismisses the activity's switch-camera dialog when run; AvMessageHandler posts it with a 2000 ms
 * delay.
 */
package com.jm.android.jmav.core.message;

import com.jm.android.jmav.activity.AvActivity;

class DismissRunnable implements Runnable {
    final AvMessageHandler handler;
    final AvActivity activity;

    DismissRunnable(AvMessageHandler handler, AvActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.switchCameraDialog.dismiss();
    }
}
