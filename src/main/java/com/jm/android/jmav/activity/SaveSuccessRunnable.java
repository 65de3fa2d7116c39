/*
 * Shows the saved tip and schedules the activity's pendingTask for 2000 ms later. Removing any
 * pending copy first means repeated saves restart the delay instead of stacking tasks.
 */
package com.jm.android.jmav.activity;

import android.view.View;

class SaveSuccessRunnable implements Runnable {
    final SavePictureThread thread;

    SaveSuccessRunnable(SavePictureThread savePictureThread) {
        this.thread = savePictureThread;
    }

    @Override
    public void run() {
        this.thread.activity.savedTip.setVisibility(View.VISIBLE);
        this.thread.activity.handler.removeCallbacks(this.thread.activity.pendingTask);
        this.thread.activity.handler.postDelayed(this.thread.activity.pendingTask, 2000);
    }
}
