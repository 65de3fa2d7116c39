/*
 * Pauses scanning and shows overlayView, since visibility 0 is VISIBLE; ScanAgainClickListener
 * later restarts scanning and hides it.
 */
package com.jm.android.selrelor.zxing;

class ScanRestartRunnable implements Runnable {
    final CaptureActivity captureActivity;

    ScanRestartRunnable(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void run() {
        this.captureActivity.pauseScan();
        this.captureActivity.overlayView.setVisibility(0);
    }
}
