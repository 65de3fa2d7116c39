/*
 * Runnable that restarts the camera preview through the activity's captureHandler and does nothing
 * while that handler is null.
 */
package com.jm.android.selrelor.zxing;

class RestartPreviewRunnable implements Runnable {

    final CaptureActivity activity;

    RestartPreviewRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.captureHandler != null) {
            activity.captureHandler.restartPreview();
        }
    }

}
