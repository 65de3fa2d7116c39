/*
 * Runnable that releases the camera and then shows notFoundLayout. CloseHintClickListener hides
 * that layout again and restarts scanning.
 */
package com.jm.android.selrelor.zxing;

import android.view.View;

class ShowHintRunnable implements Runnable {

    final CaptureActivity activity;

    ShowHintRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseCamera();
        activity.notFoundLayout.setVisibility(View.VISIBLE);
    }
}
